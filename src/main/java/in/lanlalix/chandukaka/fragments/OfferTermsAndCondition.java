/*
 * Shows the offer terms page from the store's server in a WebView, or a "check your internet
 * connection" message when no network is active. onCreateView logs a screen view to Google
 * Analytics, tells MainActivity to adjust its toolbar, and starts a spinner that stays up until
 * the page finishes loading. Once the activity is created, the root view takes focus so a Back key
 * press replaces this screen with HomeFragment through loadFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;

/**
 * A simple {@link Fragment} subclass.
 */
public class OfferTermsAndCondition extends Fragment {

    Dialog dialog;
    TextView ok,heading,text1,addr;
    Button pune,chinchwad,chandannagar,karad,baramati,satara,akluj;
    Window window;
    WebView webView;
    ImageView image;
    /**
     * Shown as soon as the view is made and hidden either right away when offline or by
     * onPageFinished once the page has loaded.
     */
    CircularProgressView progressView;

    TextView alertMessage;
    private Tracker mTracker;


    /**
     * Fragments are rebuilt by the framework through a public no-argument constructor.
     */
    public OfferTermsAndCondition() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.new_ofeer_static_layout, container, false);

        //Google analytics
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is set on the tracker before send, so the screen-view hit carries it.
        mTracker.setScreenName("Offer Terms Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ((MainActivity)getActivity()).transImages();
        ((MainActivity)getActivity()).removeSearch();


        webView=(WebView)rootView.findViewById(R.id.webView_offertc);
        alertMessage=(TextView)rootView.findViewById(R.id.alertMessage_offertc);
        progressView = (CircularProgressView)rootView.findViewById(R.id.progress_view_offertc);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network; a network that is
        // still connecting counts as connected.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (!isConnected) {
            progressView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText("Please check your internet connection");
        }else {
            alertMessage.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // With a WebViewClient set, links open inside this WebView instead of being passed to
            // a browser. The spinner is hidden when the page has loaded.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressView.setVisibility(View.GONE);
                }
            });
            WebSettings webSettings = webView.getSettings();
            // JavaScript is turned on for the loaded page, and its text is drawn one size smaller
            // than the default.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            // The URL is loaded only in the connected branch; when offline the WebView stays
            // hidden and never loads.
            webView.loadUrl("https://www.storefront.example/app_home/app_view_offer_tc");
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable and focused in touch mode, or its OnKeyListener never
        // receives key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one Back press triggers one replace rather than one
                // for down and one for up.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return false;

                if (keyCode== KeyEvent.KEYCODE_BACK) {
                    Fragment fragment = new HomeFragment();
                    loadFragment(fragment, "");
                    return true;
                } else {
                    return false;
                }

            }
        });
    }
    /**
     * Replaces whatever is in container_body with a slide animation and does not add the change to
     * the back stack, so Back cannot return here; the activity title is set straight away, and ""
     * clears it.
     */
    public void loadFragment(Fragment fragment, String tittle) {
// create a FragmentManager
        FragmentManager fm = getFragmentManager();
// create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.container_body, fragment);
// save the changes
        fragmentTransaction.commit();
        getActivity().setTitle(tittle);
    }
}
