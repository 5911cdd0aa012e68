/*
 * Draws a five-step delivery progress track for one order from the OrderStatus and OrderID
 * arguments. onCreateView binds the step images, van markers, connector bars and step labels, then
 * colours them green up to the stage that matches the status. onActivityCreated copies the
 * arguments into the static bundle and installs a back-key listener. loadFragment then passes that
 * bundle to OrderDetailsFragment with a slide animation.
 */
package in.lanlalix.chandukaka.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;

public class ReturnOrderTrackDesignFragment extends Fragment {
    /**
     * These fields are reassigned on every onCreateView, so they always refer to the most
     * recently inflated layout.
     */
    private ImageView imageViewTrackOne, imageViewTrackTwo, imageViewTrackThree, imageViewTrackFour, imageViewTrackFive;
    /**
     * Van markers, one per step; only the one at the current stage gets the vehicle image.
     */
    private ImageView imageViewVanOne, imageViewVanTwo, imageViewVanThree, imageViewVanFour, imageViewVanFive;
    /**
     * Connector pieces around each step: step N's Down piece and step N+1's Top piece together
     * form the bar between them, so oneDown and twoTop join steps one and two.
     */
    private ImageView imageViewOneDown, imageViewTwoTop, imageViewTwoDown, imageViewThreeTop, imageViewThreeDown, imageViewFourTop, imageViewFourDown, imageViewFiveTop, imageViewFiveDown;
    private TextView textViewOrderID, textViewOrderStatus;
    private TextView textViewOrderPlaced, textViewOrderDelivered, textViewOrderProcessing, textViewOrderShipping, textViewOrderApproved;

    /**
     * Static and never replaced in this class, so keys put by earlier instances stay until
     * overwritten; loadFragment passes this same object on.
     */
    private static Bundle bundle = new Bundle();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // removeSearch is called on the hosting activity cast to MainActivity, so this fragment
        // must be shown inside MainActivity or the cast throws ClassCastException.
        View rootView = inflater.inflate(R.layout.track_my_order_layout, container, false);
        ((MainActivity) getActivity()).removeSearch();

        textViewOrderID = (TextView) rootView.findViewById(R.id.orderID);
        textViewOrderStatus = (TextView) rootView.findViewById(R.id.currentOrderStatus);
        textViewOrderPlaced = (TextView) rootView.findViewById(R.id.textOrderPlaced);
        textViewOrderDelivered = (TextView) rootView.findViewById(R.id.textDelivered);
        textViewOrderProcessing = (TextView) rootView.findViewById(R.id.textProcessing);
        textViewOrderShipping = (TextView) rootView.findViewById(R.id.textShipping);
        textViewOrderApproved = (TextView) rootView.findViewById(R.id.textApproved);

        imageViewTrackOne = (ImageView) rootView.findViewById(R.id.oneID);
        imageViewTrackTwo = (ImageView) rootView.findViewById(R.id.twoID);
        imageViewTrackThree = (ImageView) rootView.findViewById(R.id.threeID);
        imageViewTrackFour = (ImageView) rootView.findViewById(R.id.fourID);
        imageViewTrackFive = (ImageView) rootView.findViewById(R.id.fiveID);

        imageViewVanOne = (ImageView) rootView.findViewById(R.id.imageView_track_one);
        imageViewVanTwo = (ImageView) rootView.findViewById(R.id.imageView_track_two);
        imageViewVanThree = (ImageView) rootView.findViewById(R.id.imageView_track_three);
        imageViewVanFour = (ImageView) rootView.findViewById(R.id.imageView_track_four);
        imageViewVanFive = (ImageView) rootView.findViewById(R.id.imageView_track_five);

        imageViewOneDown = (ImageView) rootView.findViewById(R.id.imageViewOneDown);
        imageViewTwoTop = (ImageView) rootView.findViewById(R.id.imageViewTwoTop);
        imageViewTwoDown = (ImageView) rootView.findViewById(R.id.imageViewTwoDown);
        imageViewThreeTop = (ImageView) rootView.findViewById(R.id.imageViewThreeTop);
        imageViewThreeDown = (ImageView) rootView.findViewById(R.id.imageViewThreeDown);
        imageViewFourTop = (ImageView) rootView.findViewById(R.id.imageViewFourTop);
        imageViewFourDown = (ImageView) rootView.findViewById(R.id.imageViewFourDown);
        imageViewFiveTop = (ImageView) rootView.findViewById(R.id.imageViewFiveTop);
        imageViewFiveDown = (ImageView) rootView.findViewById(R.id.imageViewFiveDown);

        String orderStatus = getArguments().getString("OrderStatus", null);
        textViewOrderStatus.setText("Currently your order is:" + getArguments().getString("OrderStatus", null));
        // The id label reads OrderID with a capital O, the same key that onActivityCreated copies
        // to orderID.
        textViewOrderID.setText("Order ID : " + getArguments().getString("OrderID", null));
        // OrderStatus must be present, since equalsIgnoreCase is called on it directly, and
        // matching ignores case. Each branch repeats all the work of the earlier stages instead of
        // falling through: for stage k, steps 1 to k and their labels turn green, the van sits on
        // step k, and each bar between steps i and i+1 below k turns green. A status matching none
        // of the five leaves the track as the layout draws it.
        if (getArguments().getString("OrderStatus", null).equalsIgnoreCase("PENDING")) {
            imageViewTrackOne.setImageResource(R.drawable.track_green_one);
            textViewOrderPlaced.setTextColor(Color.GREEN);
            imageViewVanOne.setImageResource(R.drawable.vehicle);
        } else if (getArguments().getString("OrderStatus", null).equalsIgnoreCase("APPROVED")) {
            imageViewTrackOne.setImageResource(R.drawable.track_green_one);
            textViewOrderPlaced.setTextColor(Color.GREEN);
            imageViewTrackTwo.setImageResource(R.drawable.track_green_one);
            textViewOrderApproved.setTextColor(Color.GREEN);
            imageViewVanTwo.setImageResource(R.drawable.vehicle);
            imageViewOneDown.setBackgroundColor(Color.GREEN);
            imageViewTwoTop.setBackgroundColor(Color.GREEN);
        } else if (getArguments().getString("OrderStatus", null).equalsIgnoreCase("PROCESSING")) {
            imageViewTrackOne.setImageResource(R.drawable.track_green_one);
            textViewOrderPlaced.setTextColor(Color.GREEN);
            imageViewTrackTwo.setImageResource(R.drawable.track_green_one);
            textViewOrderApproved.setTextColor(Color.GREEN);
            imageViewTrackThree.setImageResource(R.drawable.track_green_one);
            textViewOrderProcessing.setTextColor(Color.GREEN);
            imageViewVanThree.setImageResource(R.drawable.vehicle);
            imageViewOneDown.setBackgroundColor(Color.GREEN);
            imageViewTwoTop.setBackgroundColor(Color.GREEN);
            imageViewThreeTop.setBackgroundColor(Color.GREEN);
            imageViewTwoDown.setBackgroundColor(Color.GREEN);
        } else if (getArguments().getString("OrderStatus", null).equalsIgnoreCase("SHIPPING")) {
            imageViewTrackOne.setImageResource(R.drawable.track_green_one);
            textViewOrderPlaced.setTextColor(Color.GREEN);
            imageViewTrackTwo.setImageResource(R.drawable.track_green_one);
            textViewOrderApproved.setTextColor(Color.GREEN);
            imageViewTrackThree.setImageResource(R.drawable.track_green_one);
            textViewOrderProcessing.setTextColor(Color.GREEN);
            imageViewTrackFour.setImageResource(R.drawable.track_green_one);
            textViewOrderShipping.setTextColor(Color.GREEN);
            imageViewVanFour.setImageResource(R.drawable.vehicle);
            imageViewOneDown.setBackgroundColor(Color.GREEN);
            imageViewTwoTop.setBackgroundColor(Color.GREEN);
            imageViewThreeTop.setBackgroundColor(Color.GREEN);
            imageViewTwoDown.setBackgroundColor(Color.GREEN);
            imageViewFourTop.setBackgroundColor(Color.GREEN);
            imageViewThreeDown.setBackgroundColor(Color.GREEN);
        } else if (getArguments().getString("OrderStatus", null).equalsIgnoreCase("DELIVERED")) {
            imageViewTrackOne.setImageResource(R.drawable.track_green_one);
            textViewOrderPlaced.setTextColor(Color.GREEN);
            imageViewTrackTwo.setImageResource(R.drawable.track_green_one);
            textViewOrderApproved.setTextColor(Color.GREEN);
            imageViewTrackThree.setImageResource(R.drawable.track_green_one);
            textViewOrderProcessing.setTextColor(Color.GREEN);
            imageViewTrackFour.setImageResource(R.drawable.track_green_one);
            textViewOrderShipping.setTextColor(Color.GREEN);
            imageViewTrackFive.setImageResource(R.drawable.track_green_one);
            textViewOrderDelivered.setTextColor(Color.GREEN);
            imageViewVanFive.setImageResource(R.drawable.vehicle);
            imageViewOneDown.setBackgroundColor(Color.GREEN);
            imageViewTwoTop.setBackgroundColor(Color.GREEN);
            imageViewThreeTop.setBackgroundColor(Color.GREEN);
            imageViewTwoDown.setBackgroundColor(Color.GREEN);
            imageViewFourTop.setBackgroundColor(Color.GREEN);
            imageViewFourDown.setBackgroundColor(Color.GREEN);
            imageViewThreeDown.setBackgroundColor(Color.GREEN);
            imageViewFiveTop.setBackgroundColor(Color.GREEN);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focus in touch mode lets the root view get the back key that the listener below handles.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The order id is copied under the lowercase key "orderID". OrderDetailsFragment receives
        // it on back, with the details' own arguments, such as the grand total.
        bundle.putAll(getArguments());
        bundle.putString("orderID", getArguments().getString("OrderID", null));
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts on key-down only; back is consumed, other keys go on to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            loadFragment(new OrderDetailsFragment(), "");
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sets the shared bundle as the new fragment's arguments and replaces container_body with it,
     * sliding the new view in from the left and the old one out to the right. It does not add to
     * the back stack, and it sets the title to the given text.
     */
    public void loadFragment(Fragment fragment, String title) {

        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.container_body, fragment)
                .commit();

        getActivity().setTitle(title);
    }
}
