/*
 * Shows how far one order has progressed on a five-step tracker, driven by the "OrderStatus" and
 * "OrderID" strings in the fragment's arguments. onCreateView logs an analytics screen view,
 * inflates the layout and binds the step icons, labels, van markers and connector pieces. It then
 * colours every step up to and including the current status green and puts the van on the current
 * step. onActivityCreated copies the arguments into a static bundle and installs a back-key
 * listener, which hands that bundle to a new OrderDetailsFragment through loadFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;

public class TrackDesignFragment extends Fragment {

    private Tracker mTracker;
    private TextView textViewOrderID;
    private TextView textViewOrderStatus;
    /**
     * Step icons, one per stage; a stage the order has reached gets the track_green_one drawable.
     */
    private ImageView imageViewTrackOne;
    private ImageView imageViewTrackTwo;
    private ImageView imageViewTrackThree;
    private ImageView imageViewTrackFour;
    private ImageView imageViewTrackFive;
    private TextView textViewOrderPlaced;
    private TextView textViewOrderApproved;
    private TextView textViewOrderProcessing;
    private TextView textViewOrderShipping;
    private TextView textViewOrderDelivered;
    /**
     * Per-stage markers; in each status branch only the current stage's marker gets the vehicle
     * drawable.
     */
    private ImageView imageViewVanOne;
    private ImageView imageViewVanTwo;
    private ImageView imageViewVanThree;
    private ImageView imageViewVanFour;
    private ImageView imageViewVanFive;
    /**
     * Connector pieces above and below the step icons; each gets a green background once the order
     * has moved past the gap it spans.
     */
    private ImageView imageViewOneDown;
    private ImageView imageViewTwoTop;
    private ImageView imageViewTwoDown;
    private ImageView imageViewThreeTop;
    private ImageView imageViewThreeDown;
    private ImageView imageViewFourTop;
    private ImageView imageViewFourDown;
    private ImageView imageViewFiveTop;
    private ImageView imageViewFiveDown;
    /**
     * Static, so one bundle outlives every instance of this class and keeps each key ever put into
     * it until a later put overwrites it; loadFragment passes it as the next fragment's arguments.
     */
    private static Bundle bundle=new Bundle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the application class to be AnalyticsApplication; any other class
        // throws ClassCastException.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker= application.getDefaultTracker();
        mTracker.setScreenName("Track Design  Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        View view = inflater.inflate(R.layout.track_my_order_layout, container, false);
        ((MainActivity) getActivity()).removeSearch();
        textViewOrderID=(TextView)view.findViewById(R.id.orderID);
        textViewOrderStatus=(TextView)view.findViewById(R.id.currentOrderStatus);
        textViewOrderPlaced=(TextView)view.findViewById(R.id.textOrderPlaced);
        textViewOrderDelivered=(TextView)view.findViewById(R.id.textDelivered);
        textViewOrderProcessing=(TextView)view.findViewById(R.id.textProcessing);
        textViewOrderShipping=(TextView)view.findViewById(R.id.textShipping);
        textViewOrderApproved=(TextView)view.findViewById(R.id.textApproved);
        imageViewTrackOne=(ImageView)view.findViewById(R.id.oneID);
        imageViewTrackTwo=(ImageView)view.findViewById(R.id.twoID);
        imageViewTrackThree=(ImageView)view.findViewById(R.id.threeID);
        imageViewTrackFour=(ImageView)view.findViewById(R.id.fourID);
        imageViewTrackFive=(ImageView)view.findViewById(R.id.fiveID);
        imageViewVanOne=(ImageView)view.findViewById(R.id.imageView_track_one);
        imageViewVanTwo=(ImageView)view.findViewById(R.id.imageView_track_two);
        imageViewVanThree=(ImageView)view.findViewById(R.id.imageView_track_three);
        imageViewVanFour=(ImageView)view.findViewById(R.id.imageView_track_four);
        imageViewVanFive=(ImageView)view.findViewById(R.id.imageView_track_five);
        imageViewOneDown=(ImageView)view.findViewById(R.id.imageViewOneDown);
        imageViewTwoTop=(ImageView)view.findViewById(R.id.imageViewTwoTop);
        imageViewTwoDown=(ImageView)view.findViewById(R.id.imageViewTwoDown);
        imageViewThreeTop=(ImageView)view.findViewById(R.id.imageViewThreeTop);
        imageViewThreeDown=(ImageView)view.findViewById(R.id.imageViewThreeDown);
        imageViewFourTop=(ImageView)view.findViewById(R.id.imageViewFourTop);
        imageViewFourDown=(ImageView)view.findViewById(R.id.imageViewFourDown);
        imageViewFiveTop=(ImageView)view.findViewById(R.id.imageViewFiveTop);
        imageViewFiveDown=(ImageView)view.findViewById(R.id.imageViewFiveDown);
        getArguments().getString("OrderStatus",null);
        // Requires the fragment to have been given arguments, since getArguments() is dereferenced
        // directly; a missing "OrderStatus" makes the label read "Currently your order is:null",
        // because Java concatenates null as the text "null".
        textViewOrderStatus.setText("Currently your order is:" + getArguments().getString("OrderStatus",null));
        textViewOrderID.setText("Order ID : " + getArguments().getString("OrderID", null));

        // Matching ignores case, and the "" default means a missing status matches no branch,
        // leaving every step in its layout-defined look; each later branch repeats the earlier
        // ones' changes and adds its own stage.
        if(getArguments().getString("OrderStatus","").equalsIgnoreCase("PENDING"))
        {
            imageViewTrackOne.setImageResource(R.drawable.track_green_one);
            textViewOrderPlaced.setTextColor(Color.GREEN);
            imageViewVanOne.setImageResource(R.drawable.vehicle);
        }
        else if(getArguments().getString("OrderStatus","").equalsIgnoreCase("APPROVED"))
        {
            // The order is approved, so stages one and two are green, with the gap between them
            // filled by OneDown and TwoTop.
            imageViewTrackOne.setImageResource(R.drawable.track_green_one);
            textViewOrderPlaced.setTextColor(Color.GREEN);
            imageViewTrackTwo.setImageResource(R.drawable.track_green_one);
            textViewOrderApproved.setTextColor(Color.GREEN);
            imageViewVanTwo.setImageResource(R.drawable.vehicle);
            imageViewOneDown.setBackgroundColor(Color.GREEN);
            imageViewTwoTop.setBackgroundColor(Color.GREEN);
        }
        else if(getArguments().getString("OrderStatus","").equalsIgnoreCase("PROCESSING"))
        {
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
        }
        else if(getArguments().getString("OrderStatus","").equalsIgnoreCase("SHIPPING"))
        {
            // The order is shipping, so stages one to four are green, connectors OneDown through
            // FourTop are green and the van sits on stage four.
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
        }
        else if (getArguments().getString("OrderStatus","").equalsIgnoreCase("DELIVERED"))
        {
            // The order is delivered, so all five stages are green, the connectors up to FiveTop
            // are green and the van sits on stage five.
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




        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view must be focusable and focused, or its OnKeyListener receives no key events and
        // the back handler below never runs.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        Log.e("order  id track",getArguments().getString("OrderID", null));
        // These values are copied into the shared static bundle, which becomes the arguments of
        // the OrderDetailsFragment loaded on back (with the details' own, such as the grand total).
        bundle.putAll(getArguments());
        // Also stored under the lowercase "orderID" key, the same key that
        // TrackOrderFragment.onItemClick writes before opening OrderDetailsFragment.
        bundle.putString("orderID",getArguments().getString("OrderID", null));
        bundle.putString("date",getArguments().getString("date"));
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button
                    loadFragment(new OrderDetailsFragment(),"");
                    // This pops the activity's platform fragment back stack, which is separate
                    // from the support FragmentManager that loadFragment used.
                    getActivity().getFragmentManager().popBackStackImmediate();
                    return true;
                }
                // Returns false for any other key, so those events are not marked consumed.
                return false;
            }
        });
    }
    /**
     * Replaces whatever is in container_body with the given fragment and sets the activity title
     * to name (blank when called from the back handler). The fragment receives the static bundle
     * as its arguments. The transaction is not added to a back stack, and commit() applies it
     * asynchronously.
     */
    public void loadFragment(Fragment fragment,String name) {
        FragmentManager fragmentManager=getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(name);
    }
}
