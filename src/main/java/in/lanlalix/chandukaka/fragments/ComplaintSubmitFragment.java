/*
 * Validates a complaint description, posts it as JSON to the complaint endpoint through a Volley
 * queue owned by this fragment, and reports the outcome. The click listener trims the text and
 * calls submitComplaint only when something is left; submitComplaint hides the keyboard, starts
 * the spinner and queues the request. Both listeners stop the spinner before anything else, and
 * then act only while an activity is attached. The queue exists from onCreate to onDestroy, so a
 * submission can run only between those two calls.
 */
package in.lanlalix.chandukaka.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.cpv.CircularProgressView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lodges a new complaint for the "user" argument ("custOrEmp" says whether that is a customer's
 * email or an employee's username). On success the server's token id is shown and Back returns to
 * the complaint list, which loads again.
 */
public class ComplaintSubmitFragment extends Fragment {

    /**
     * Created in onCreate and stopped in onDestroy; one queue per fragment instance.
     */
    RequestQueue queue;
    /**
     * Read from the arguments on every view creation and sent as they are. If the fragment was
     * built without arguments, getArguments() is null and onCreateView throws a
     * NullPointerException.
     */
    String user, custOrEmp;
    EditText etDescription;
    Button buttonSubmit;
    CircularProgressView progressView;
    /**
     * Built once per instance. The host comes from the "complaint.host" system property and falls
     * back to the default address when that property is unset.
     */
    String url = "http://" + System.getProperty("complaint.host", "203.0.113.10") + "/connectus-dummy/api/addComplaint";

    public ComplaintSubmitFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onDestroy() {
        // Stops the dispatcher threads that Volley.newRequestQueue started for this fragment.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_complaint_submit, container, false);
        etDescription = (EditText) v.findViewById(R.id.etComplaintDescription);
        buttonSubmit = (Button) v.findViewById(R.id.btnSubmitComplaint);
        progressView = (CircularProgressView) v.findViewById(R.id.progress_viewSubmitComplaint);

        user = getArguments().getString("user");
        custOrEmp = getArguments().getString("custOrEmp");

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty: "   " becomes "", which
                // sets the field error and sends nothing.
                String description = etDescription.getText().toString().trim();
                if (description.equals("")) {
                    etDescription.setError("Please describe your complaint");
                    etDescription.requestFocus();
                } else {
                    submitComplaint(description);
                }
            }
        });
        return v;
    }

    public void submitComplaint(String description) {
        ComplaintLoginFragment.hideKeyboard(getActivity());
        showLoading();
        JSONObject object = new JSONObject();
        // With Android's org.json, put with a null value removes the key, so a missing argument is
        // left out of the body rather than sent as null.
        try {
            object.put("user", user);
            object.put("custOrEmp", custOrEmp);
            object.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The spinner is hidden first because that needs only the held view
                        // reference. The toast and the back-stack pop need an attached activity,
                        // so a reply that arrives after detach is dropped.
                        hideLoading();
                        if (getActivity() == null) {
                            return;
                        }
                        Log.d("Response  ", response.toString());
                        try {
                            // getString throws JSONException when the reply has no "tokenID" key.
                            // The catch then shows the exception message in a short toast, and the
                            // screen stays open.
                            String tokenID = response.getString("tokenID");
                            Toast.makeText(getActivity(), "Complaint lodged. Your token ID is " + tokenID, Toast.LENGTH_LONG).show();
                            // Pops the top back-stack entry, which leaves this screen.
                            getFragmentManager().popBackStack();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same order as the success path: log and hide the spinner, then touch the
                // activity only if it is still attached.
                hideLoading();
                VolleyLog.d("Error", "Error: " + error.getMessage());
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
            }
        });
        // Returns at once. Volley runs the request on its own threads and delivers both listeners
        // on the main thread.
        queue.add(postRequest);
    }

    /**
     * Paired with hideLoading; each listener calls hideLoading exactly once per request.
     */
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }

    public void hideLoading() {
        progressView.setVisibility(View.GONE);
        progressView.stopAnimation();
    }
}
