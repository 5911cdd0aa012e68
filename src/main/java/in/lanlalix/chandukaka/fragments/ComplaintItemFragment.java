/*
 * Shows the complaints filed by one user. When the view is created it posts the user from its
 * arguments to the complaints endpoint. It then fills a RecyclerView with the returned objects, or
 * shows a no-complaint message when the array is empty. A spinner is shown before the request is
 * queued and hidden in both the success and the error listener. The lodge button either opens
 * ComplaintSubmitFragment with the same user and role, or, for a customer with no stored e-mail,
 * swaps the list for a login panel whose link opens LoginFragment. The arguments "user" and
 * "custOrEmp" must be set before the view is created.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.ComplaintListAdapter;
import in.lanlalix.chandukaka.cpv.CircularProgressView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintItemFragment extends Fragment {

    private static final String TAG = "CrashlyticsCore";

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Static, so one Volley queue is shared by every instance of this fragment; it is created
     * once, from the application context, in the first onCreate that finds it null.
     */
    public static RequestQueue queue = null;
    Button button;
    String user, custOrEmp;
    /**
     * Rebuilt on each non-empty response from the objects in the complaints array, in server
     * order, and handed to a new ComplaintListAdapter.
     */
    ArrayList<JSONObject> list;
    TextView textView;
    /**
     * The host comes from the system property complaint.host, falling back to the built-in default
     * when the property is unset; the path is fixed.
     */
    String url = "http://" + System.getProperty("complaint.host", "203.0.113.10") + "/connectus-dummy/api/getComplaints";
    CircularProgressView progressView;
    /**
     * Built near the end of onCreateView and enqueued just after it; null until then.
     */
    JsonObjectRequest postRequest = null;
    SharedPreferences sharedpreferences;
    LinearLayout layoutCLogin,linearLayoutHeader;
    TextView btnoptionTextLoginC1;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ComplaintItemFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The null check keeps later instances from creating a second queue; any failure here
            // is printed and leaves queue null, and then onCreateView does not enqueue the
            // request.
            if (queue == null)
                queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: " + inflater);
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_complaint_item_list, container, false);
            // The same MyPrefs file the login screens read; the lodge button reads its email entry
            // at click time, not here.
            sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

            recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
            textView = (TextView) view.findViewById(R.id.tvNoComplaint);
            btnoptionTextLoginC1 = (TextView) view.findViewById(R.id.optionTextLoginC1);
            button = (Button) view.findViewById(R.id.btnLodge);
            progressView = (CircularProgressView) view.findViewById(R.id.progress_viewMainItemsComplaint);
            layoutCLogin = (LinearLayout) view.findViewById(R.id.layoutCLogin);
            linearLayoutHeader = (LinearLayout)view.findViewById(R.id.header);


            recyclerView.setHasFixedSize(true);

            // use a linear layout manager
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                    DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(layoutManager);



            // Both keys are read without defaults; the callers in ComplaintLoginFragment always
            // supply them, with custOrEmp set to Customer or Employee.
            user = getArguments().getString("user");
            custOrEmp = getArguments().getString("custOrEmp");
            // The login link inside the login panel opens LoginFragment with case 25 and role
            // Customer, replacing the listComplaints container through the transaction held by
            // MainActivity.
            btnoptionTextLoginC1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("case", 25);
                    bundle.putString("custOrEmp", "Customer");
                    Fragment fragment = new LoginFragment();
                    fragment.setArguments(bundle);
                    new MainActivity();
                    MainActivity.transaction
                            .replace(R.id.listComplaints, fragment)
                            .addToBackStack(null)
                            .commit();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read on every click, so an e-mail saved after this view was built still
                    // counts.
                    String email = sharedpreferences.getString("email", null);
                    Fragment fragment;
                    // Only a customer without a stored e-mail has to log in first
                    if (email!=null || !custOrEmp.equals("Customer")) {
                            // For example, an Employee with no stored e-mail still reaches the
                            // submit form, while a Customer whose email entry is null gets the
                            // login panel instead.
                            fragment = new ComplaintSubmitFragment();
                            Bundle bundle = new Bundle();

                            bundle.putString("user", user);
                            bundle.putString("custOrEmp", custOrEmp);

                            fragment.setArguments(bundle);
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction().addToBackStack(null)
                                    .replace(R.id.complaintLoginFrag, fragment).commit();


                    } else {
                        // Shows the login panel in place of the list; the complaints request is
                        // not sent again.
                        layoutCLogin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);


                    }

                }
            });

            // The spinner is shown before the request is queued, and each listener hides it as its
            // first step.
            showLoading();

            // The request body carries only the user; if put fails, the exception is printed and
            // the object is sent without that key.
            JSONObject object = new JSONObject();
            try {
                object.put("user", user);
                Log.d(TAG, "onClick: " + object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            android.util.Log.e(TAG, "onClick: " + "params" + "\n" + object);
            postRequest = new JsonObjectRequest(Request.Method.POST, url, object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // response
                            hideLoading();

                            android.util.Log.e("Response complaints", response.toString());

                            try {
                                Log.d(TAG, "onResponse: " + response.get("complaints"));
                                // A missing complaints key throws JSONException, which is caught
                                // below and shown as a toast.
                                JSONArray array = (JSONArray) response.get("complaints");
                                int arrayLength = array.length();
                                // Empty array: the list and its header are hidden and the
                                // no-complaint text is shown, so no adapter is set.
                                if (arrayLength == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    linearLayoutHeader.setVisibility(View.GONE);
                                    textView.setVisibility(View.VISIBLE);

                                } else {
                                    // Each element must itself be an object. For example, an array
                                    // of three objects gives a three-row adapter, while a
                                    // non-object element throws JSONException and stops the copy
                                    // before any adapter is set.
                                    list = new ArrayList<JSONObject>();
                                    for (int i = 0; i < array.length(); i++) {

                                        list.add(array.getJSONObject(i));

                                    }
                                    mAdapter = new ComplaintListAdapter(list);
                                    recyclerView.setAdapter(mAdapter);
                                }
                            } catch (JSONException e) {
                                Toast.makeText(getContext(), "Something went wrong1", Toast.LENGTH_LONG).show();
                                Log.e(TAG, "onResponse: " + e.getMessage());
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    VolleyLog.d("Error", "Error: " + error.getMessage());
                    Toast.makeText(getActivity(),"Something went wrong2",Toast.LENGTH_SHORT).show();
                    NetworkResponse networkResponse = error.networkResponse;
                    // Only a ServerError that carries a response is decoded. The body is read in
                    // the charset its headers name, or UTF-8 when none is given, then parsed as
                    // JSON; decode or parse failures are only printed.
                    if (error instanceof ServerError && networkResponse != null) {
                        try {
                            String res = new String(networkResponse.data,
                                    HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            JSONObject obj = new JSONObject(res);
                        } catch (UnsupportedEncodingException e1) {
                            // Couldn't properly decode data to string
                            e1.printStackTrace();
                        } catch (JSONException e2) {
                            // returned data is not JSONObject?
                            e2.printStackTrace();
                        }
                    }
                }
            }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Enqueued after the try block, so the request is sent only when the shared queue exists.
        if (queue != null)
            queue.add(postRequest);
        return view;
    }

    /**
     * Both spinner helpers use progressView, which is bound only in onCreateView.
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
