/*
 * Shows a web page of terms after a one-time connectivity check. A screen-view hit is sent first,
 * then the activity's toolbar helpers run. Online, the WebView loads the page with JavaScript on
 * and smaller text, and onPageFinished hides the spinner. Offline, the spinner is hidden at once
 * and a notice is shown. After the activity is created, the root view takes focus so that a Back
 * press replaces the container with HomeFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;

/**
 * Shows the terms and conditions page in a WebView when a network is available, and a text notice
 * otherwise.
 */
public class TermsAndConditionsActivity extends Fragment {

    WebView webView;
    TextView alertMessage;
    CircularProgressView progressView;
    /**
     * Obtained from the application object on each onCreateView.
     */
    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.terms_and_conditions_layout, container, false);

        // Throws ClassCastException unless the application class is AnalyticsApplication; the
        // MainActivity casts below have the same requirement.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Terms And Conditions Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();

        webView = (WebView) v.findViewById(R.id.webView_terms);
        alertMessage = (TextView) v.findViewById(R.id.alertMessage_terms);
        progressView = (CircularProgressView) v.findViewById(R.id.progress_view_terms);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // activeNetwork is null when there is no default network. A connection still being set up
        // counts as connected, so the load may later fail while the page is shown.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            alertMessage.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Setting any WebViewClient keeps link navigation inside this WebView instead of
            // handing it to a browser. onPageFinished can fire again for later pages, and hiding
            // an already hidden spinner changes nothing.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressView.setVisibility(View.GONE);
                }
            });

            WebSettings webSettings = webView.getSettings();
            // Settings are applied before loadUrl so that the first page already gets them.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);

            webView.loadUrl("https://www.shop.example/app_home/app_view_terms_and_conditions");
        } else {
            // Offline, no page will finish, so the spinner must be hidden here.
            progressView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText("Please check your internet connection");
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press triggers one replace. Returning true
                // keeps the activity from also processing Back.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back goes to HomeFragment, like the other web page screens.
                    loadFragment(new HomeFragment(), "");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces container_body without addToBackStack, so the replaced screen is not restored by a
     * later Back. The activity title is then set to the given text; an empty string clears it.
     */
    public void loadFragment(Fragment fragment, String title) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(title);
    }
}
