/*
 * Lets the user choose a reason for cancelling an order and sends it, together with the saved
 * email and name, to a remote cancel call, then shows order tracking. onCreateView tints the
 * reason buttons, shows a free-text box only while "Other" is checked, and wires the Cancel button
 * to check the choice and call cancelOrder, whose callback moves on or shows an error. The static
 * bundle is set to this fragment's own arguments in onCreateView, and onActivityCreated writes the
 * order ID into it under the key the click handler reads. loadFragment passes that same bundle to
 * the next fragment, so the order ID and date travel on.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.utility.BackAwareEditText;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CancelOrderFragment extends Fragment {
    public static final String ROOT_URL = "http://server.vendor.example/omma/";
    /**
     * Static, so one reference is shared by every instance of this class; each onCreateView points
     * it at that instance's arguments.
     */
    private static Bundle bundle = new Bundle();
    RadioGroup radioGroup;
    RadioButton radioButton, radioButtonOther, radioButtonDelivery, radioButtonNotInterested, radioButtonDuplicate, radioButtonWrong;
    Button buttonCancel;
    BackAwareEditText editTextOtherRsn;
    RelativeLayout otherReasonLayout;
    Tracker mTracker;
    String cancelReason;
    CircularProgressView circularProgressView;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.cancel_order_layout, container, false);
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        mTracker.setScreenName("Cancel order Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        circularProgressView = (CircularProgressView) rootView.findViewById(R.id.progress_view_cancelOrder);
        ((MainActivity) getActivity()).removeSearch();

        // The first row matches the disabled state and the second the enabled state; both map to
        // the same red, so the tint is the same whether or not a button is enabled.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
        };

        int[] colors = new int[]{Color.rgb(182, 33, 37), Color.rgb(182, 33, 37)};

        ColorStateList stateList = new ColorStateList(states, colors);


        radioButtonNotInterested = (RadioButton) rootView.findViewById(R.id.radioNotInterested);
        radioButtonNotInterested.setButtonTintList(stateList);

        radioButtonDelivery = (RadioButton) rootView.findViewById(R.id.radioOrderDelay);
        radioButtonDelivery.setButtonTintList(stateList);

        radioButtonDuplicate = (RadioButton) rootView.findViewById(R.id.radioDuplicate);
        radioButtonDuplicate.setButtonTintList(stateList);

        radioButtonWrong = (RadioButton) rootView.findViewById(R.id.radioWrongItem);
        radioButtonWrong.setButtonTintList(stateList);

        radioButtonOther = (RadioButton) rootView.findViewById(R.id.radioOther);
        radioButtonOther.setButtonTintList(stateList);

        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        buttonCancel = (Button) rootView.findViewById(R.id.buttonCancel);
        otherReasonLayout = (RelativeLayout) rootView.findViewById(R.id.relativeDynamicOtherRsn);
        editTextOtherRsn = (BackAwareEditText) rootView.findViewById(R.id.editText_otherReason);
        // The listener fires both when Other is checked and when the group unchecks it because
        // another reason was picked, so the text box hides again on a switch.
        radioButtonOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radioButtonOther.isChecked()) {
                    otherReasonLayout.setVisibility(View.VISIBLE);
                } else {
                    otherReasonLayout.setVisibility(View.GONE);
                }
            }
        });

        // From here on, bundle and getArguments() are the same object, so puts made through bundle
        // show up in the arguments read by the click handler.
        bundle = getArguments();
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 is the RadioGroup value for no checked button.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(getContext(), "Please check one reason", Toast.LENGTH_SHORT).show();
                } else {

                    int selectId = radioGroup.getCheckedRadioButtonId();
                    radioButton = (RadioButton) rootView.findViewById(selectId);
                    SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    final String email = prefs.getString("email", null);
                    // "orderID" is the key that onActivityCreated fills from the "OrderID"
                    // argument; it is null if that argument was absent.
                    final String orderID = getArguments().getString("orderID");
                    // A missing key adds the text "null" to the name.
                    final String customerName = prefs.getString("firstName", null) + " " + prefs.getString("lastName", null);
                    // For Other, the reason is the typed text; empty text marks the field with an
                    // error and leaves the reason null, which also brings up the toast below.
                    if (selectId == R.id.radioOther) {
                        if (editTextOtherRsn.length() == 0 || editTextOtherRsn == null) {
                            editTextOtherRsn.setError("Please enter reason");
                            cancelReason = null;
                        } else {

                            cancelReason = editTextOtherRsn.getText().toString();

                        }
                    } else {

                        // Any other choice sends the button's visible label as the reason, so
                        // changing that label text changes what the server receives.
                        cancelReason = radioButton.getText().toString();


                    }
                    // Catches both a null reason from an empty Other box and an empty label, so
                    // the request goes out only with non-empty text.
                    if (cancelReason == null || cancelReason.length() == 0) {
                        Toast.makeText(getContext(), "Please check one reason", Toast.LENGTH_SHORT).show();
                    } else

                    {
                        Log.e("cancel Reason:","" + cancelReason);
                        cancelOrder(email, customerName, cancelReason, orderID);
                    }
                }

            }

            // A new RestAdapter is built on each call; the callbacks touch views, which relies on
            // Retrofit delivering them on the Android main thread.
            private void cancelOrder(String email, String customerName, String cancelReason, String orderID) {
                circularProgressView.setVisibility(View.VISIBLE);
                circularProgressView.startAnimation();
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.jeweller.example/")
                        .build();
                JewelleryAPI api = restAdapter.create(JewelleryAPI.class);
                api.canceOrderAPI(email, customerName, cancelReason, orderID, new Callback<ArrayList<Customer>>() {
                    @Override
                    public void success(ArrayList<Customer> customers, Response response) {
                        // getActivity() is null once the fragment is detached, and then getContext
                        // and the fragment manager cannot be used, so the late response is
                        // ignored.
                        if (getActivity() == null) {
                            return;
                        }
                        // Only a non-null list is taken as success, and only then is the user sent
                        // to order tracking.
                        if(customers!=null) {
                            circularProgressView.setVisibility(View.VISIBLE);
                            circularProgressView.startAnimation();
                            Toast.makeText(getContext(), "Order cancelled successfully", Toast.LENGTH_SHORT).show();
                       loadFragment(new TrackOrderFragment(), "");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        // On failure the spinner is stopped and the error text is added to the
                        // toast, and the user stays here to try again.
                        circularProgressView.setVisibility(View.GONE);
                        circularProgressView.stopAnimation();
                        Toast.makeText(getContext(), "Failed to cancel order please enter once again" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The argument is read with the capitalised key "OrderID" and stored as "orderID"; since
        // bundle is this fragment's arguments, this is the value the click handler reads.
        bundle.putString("orderID", getArguments().getString("OrderID", null));
        bundle.putString("date", getArguments().getString("date"));
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key-down returns to order tracking and is consumed; every other key or
                // action returns false so normal handling goes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_BACK:
                            loadFragment(new TrackOrderFragment(), "");
                            return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * The next fragment gets this shared bundle as its arguments, so it sees the same order ID and
     * date; the replace is not added to the back stack.
     */
    public void loadFragment(Fragment fragment1, String caption) {
        fragment1.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment1).commit();
        getActivity().setTitle(caption);
    }

}
