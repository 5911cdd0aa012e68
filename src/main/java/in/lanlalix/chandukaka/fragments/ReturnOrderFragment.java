/*
 * Lets the user pick a reason for returning an order, sends it to the store's server, and then
 * moves on to the order tracking screen. onCreateView wires up the reason radio group, which
 * reveals a free-text box when the other option is checked. It also wires a cancel button whose
 * click checks the choice, reads the user's email and name from the MyPrefs preferences and posts
 * the request through Retrofit. The static bundle is set to this fragment's own arguments in
 * onCreateView and then gets the order id in onActivityCreated, so the click handler and the next
 * fragment read the same Bundle object. Pressing back, or a non-null success reply, replaces this
 * screen with TrackOrderFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class ReturnOrderFragment extends Fragment {
    RadioButton radioButtonmissingItem, radioButtonWrongShipment, radioButtonQuantityIssue, radioButtonDeferectiveProduct, radioButtonRemorce, radioButtonDamagedProduct, radioButtonOther, radioButton;
    RadioGroup radioGroup;
    /**
     * Static, so every instance of this class shares it; onCreateView points it at the current
     * arguments, and loadFragment hands that same object to the next fragment as its arguments.
     */
    private static Bundle bundle = new Bundle();
    Button buttonCancel;
    BackAwareEditText editTextOtherRsn;
    RelativeLayout otherReasonLayout;
    /**
     * Set on each click to one of three values: the typed text for the other option, the checked
     * button's label otherwise, or null when the other box is empty.
     */
    String returnReason;
    CircularProgressView circularProgressView;
    private Tracker mTracker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // Each inflation sends one screen-view hit under this name through the application's
        // shared tracker.
        mTracker.setScreenName("Return order Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        final View rootView = inflater.inflate(R.layout.layout_return_order, container, false);
        ((MainActivity) getActivity()).removeSearch();

        // states and colors for radio button color
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_enabled} // enabled
        };
        // Both states get the same red, so the radio button tint does not change when a button is
        // disabled.
        int[] colors = new int[]{
                Color.rgb(182, 33, 37),     // disabled
                Color.rgb(182, 33, 37)      // enabled
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);

        // initialize all the required views
        radioButtonmissingItem = (RadioButton) rootView.findViewById(R.id.radioMissingItem);
        radioButtonmissingItem.setButtonTintList(colorStateList);//set the color tint list
        radioButtonWrongShipment = (RadioButton) rootView.findViewById(R.id.radioWrongShipment);
        radioButtonWrongShipment.setButtonTintList(colorStateList);//set the color tint list
        radioButtonQuantityIssue = (RadioButton) rootView.findViewById(R.id.radioQauntityIssue);
        radioButtonQuantityIssue.setButtonTintList(colorStateList);//set the color tint list
        radioButtonDeferectiveProduct = (RadioButton) rootView.findViewById(R.id.radioDefectiveProduct);
        radioButtonDeferectiveProduct.setButtonTintList(colorStateList);//set the color tint list
        radioButtonRemorce = (RadioButton) rootView.findViewById(R.id.radioremorse);
        radioButtonRemorce.setButtonTintList(colorStateList);//set the color tint list
        radioButtonDamagedProduct = (RadioButton) rootView.findViewById(R.id.radioDamagedProduct);
        radioButtonDamagedProduct.setButtonTintList(colorStateList);//set the color tint list
        radioButtonOther = (RadioButton) rootView.findViewById(R.id.radioOther);
        radioButtonOther.setButtonTintList(colorStateList);//set the color tint list
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        circularProgressView = (CircularProgressView) rootView.findViewById(R.id.progress_view_returnOrder);
        buttonCancel = (Button) rootView.findViewById(R.id.buttonCancel);
        otherReasonLayout = (RelativeLayout) rootView.findViewById(R.id.relativeDynamicOtherRsnReturn);
        editTextOtherRsn = (BackAwareEditText) rootView.findViewById(R.id.editText_otherReasonReturn);

        // listener for other radio button
        radioButtonOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Whenever the other button's checked state changes, the reason box follows it:
                // shown while checked, gone otherwise.
                if (radioButtonOther.isChecked()) {
                    otherReasonLayout.setVisibility(View.VISIBLE);
                } else {
                    otherReasonLayout.setVisibility(View.GONE);
                }
            }
        });

        // initialize bundle and load it with arguments
        bundle = getArguments();

        // event listener for cancel button
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // -1 is what RadioGroup returns when no button is checked.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    // if no one is selected show toast
                    Toast.makeText(getContext(), "Please check one reason", Toast.LENGTH_SHORT).show();
                } else {
                    int checkedId = radioGroup.getCheckedRadioButtonId();
                    radioButton = (RadioButton) rootView.findViewById(checkedId);
                    SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    String email = preferences.getString("email", null);
                    // orderID was written into these same arguments by onActivityCreated from the
                    // OrderID key.
                    String orderID = getArguments().getString("orderID");
                    // With no stored first or last name, the null default is joined as the word
                    // null, for example "null null" when both are absent.
                    String username = preferences.getString("firstName", null) + " " + preferences.getString("lastName", null);
                    // For the other option the reason is the typed text; an empty box sets an
                    // inline error and leaves returnReason null, which the check below turns into
                    // the same toast as having no selection.
                    if (checkedId == R.id.radioOther) {
                        if (editTextOtherRsn.length() != 0 && editTextOtherRsn != null) {
                            returnReason = editTextOtherRsn.getText().toString();
                        } else {
                            returnReason = null;
                            editTextOtherRsn.setError("Please enter reason");
                        }
                    } else {
                        // For any preset option the reason sent is the checked radio button's
                        // visible label text.
                        returnReason = radioButton.getText().toString();
                    }
                    if (returnReason == null || returnReason.length() == 0) {
                        Toast.makeText(getContext(), "Please check one reason", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("cancel Reason:", "" + returnReason);
                        //calling return order function
                        returnOrder(email, username, returnReason, orderID);

                    }
                }
            }

            // Shows the spinner, builds a Retrofit RestAdapter for the store endpoint and calls
            // returnOrderAPI asynchronously; the callback later hides the spinner again.
            private void returnOrder(String email, String username, String returnReason, String orderID) {
                circularProgressView.setVisibility(View.VISIBLE);
                circularProgressView.startAnimation();
                final String endpoint = "https://www.store.example/";
                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(endpoint).build();
                JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);

                jewelleryAPI.returnOrderAPI(email, username, returnReason, orderID, new Callback<ArrayList<Customer>>() {
                    @Override
                    public void success(ArrayList<Customer> customers, Response response) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // early keeps getContext and the fragment manager from being used on a
                        // detached fragment.
                        if (getActivity() == null) {
                            return;
                        }
                        // Only a non-null customer list hides the spinner and navigates; the list
                        // contents are not read.
                        if (customers != null) {
                            circularProgressView.setVisibility(View.GONE);
                            circularProgressView.stopAnimation();
                            Toast.makeText(getContext(), "Order returned successfully", Toast.LENGTH_SHORT).show();
                            // after returning the order
                            loadFragment(new TrackOrderFragment(), "");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        circularProgressView.setVisibility(View.GONE);
                        circularProgressView.stopAnimation();
                        // The toast text ends with the Retrofit error's string form, appended
                        // without a separator.
                        Toast.makeText(getContext(), "Failed to return order please try once again later" + error.toString(), Toast.LENGTH_SHORT).show();
                    }

                });

            }
        });

        return rootView;
    }

    // activity created event
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        // bundle is the arguments object at this point, so this overwrites orderID in the
        // arguments with the value under OrderID, or null when that key is absent; date is put
        // back unchanged.
        bundle.putString("orderID", getArguments().getString("OrderID", null));
        bundle.putString("date", getArguments().getString("date"));

        // Focus is requested above so this view receives key events. The listener acts on key-down
        // only; back is consumed, other keys go on to default handling.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
     * Gives the new fragment the shared bundle as its arguments, swaps it into container_body
     * without adding to the back stack, and sets the activity title, which both callers here pass
     * as empty.
     */
    public void loadFragment(Fragment fragment, String title) {

        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(title);
    }
}
