/*
 * Shows the store's return policy page in a WebView when the device has a network, or an offline
 * message otherwise, and sends the user to HomeFragment on back. The network check runs once, in
 * onCreateView, before anything loads. A connection that drops or appears later is therefore not
 * picked up until the view is created again.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;

public class ReturnPolicyActivity extends Fragment {
    WebView webView;
    CircularProgressView progressView;
    Button buttonHome, buttonSale, buttonWishlist, buttonTryAtHome, buttonProfile;
    Bundle bundle = new Bundle();
    TextView alertMessage;
    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // Sends one screen-view hit for this screen on each view creation.
        mTracker.setScreenName("Return Policy Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        View rootView = inflater.inflate(R.layout.return_policy_layout, container, false);
        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();

        webView = (WebView) rootView.findViewById(R.id.webView_returnpolicy);
        alertMessage = (TextView) rootView.findViewById(R.id.alertMessage_returnpolicy);
        // progress for web view
        progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view_returnpolicy);
        // The spinner starts before the network check, so both branches below must hide it: the
        // offline branch directly, the online one from onPageFinished.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        // Any active network that is connected or still connecting counts as online; a null
        // NetworkInfo means there is no active network and takes the offline branch.
        boolean isConnected = false;
        // Initialize the ConnectivityManager
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isConnected = true;
        }
        // If device is connected
        if (isConnected) {
            alertMessage.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The spinner stays visible while the page loads and is hidden once it finishes.
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressView.setVisibility(View.GONE);
                }
            });
            WebSettings webSettings = webView.getSettings();
            // JavaScript is enabled for the loaded page, and text is drawn one step smaller than
            // the WebView default.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            webView.loadUrl("https://www.store.example/app_home/app_view_return_policy");
        } else {
            progressView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText("Please check your internet connection");
        }

        return rootView;
    }

    //activity created event
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focus in touch mode lets the root view get the back key handled below; back is consumed
        // on key-down only, and other keys pass through.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back always goes to HomeFragment, whatever screen opened this one.
                            loadFragment(new HomeFragment(), "");
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Unlike the return-order fragments, this passes no arguments to the new fragment: it only
     * replaces container_body, without a back-stack entry, and sets the title.
     */
    public void loadFragment(Fragment fragment, String title) {

        FragmentManager fragmentManager = getFragmentManager();

        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(title);
    }
}
