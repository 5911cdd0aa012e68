/*
 * Shows a privacy policy page in a WebView when the device has a network, and a text message
 * instead when it does not, with a circular spinner covering the load. onCreateView records an
 * analytics screen view and asks the host MainActivity to adjust its toolbar. It then checks
 * connectivity once and either starts the page load or shows the alert. onActivityCreated gives
 * the root view key focus so that a Back press swaps in HomeFragment instead of the activity's
 * default back handling.
 */
package in.lanlalix.chandukaka.fragments;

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

public class PrivacyPolicyActivity extends Fragment {
    WebView webView;
    TextView alertMessage;
    CircularProgressView progressView;
    private Tracker mTracker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        final View view = inflater.inflate(R.layout.privacy_policy_layout, container, false);
        // The cast needs the app's Application class to be AnalyticsApplication, and the host
        // activity must be a MainActivity for the two calls below.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Privacy Policy Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();

        webView = (WebView) view.findViewById(R.id.webView_privacy_policy);
        alertMessage = (TextView) view.findViewById(R.id.alertMessage_privacy_policy);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view_privacy_policy);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so it is checked
        // before it is used. A network that is still connecting also counts as connected here, so
        // the load can still fail later.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected){
            alertMessage.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The spinner is hidden only from onPageFinished, so it keeps turning until the
            // WebView reports that the page is done.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressView.setVisibility(View.GONE);
                }
            });
            WebSettings webSettings = webView.getSettings();
            // JavaScript is switched on so that scripts on the policy page can run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            webView.loadUrl("https://www.shop.example/app_home/app_view_privacy_policy");
        }else {
            // In the offline branch, no URL is loaded and the spinner started above is hidden
            // straight away.
            progressView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText("Please check your internet connection");
        }



        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable in touch mode and must hold focus, otherwise key events
        // never reach the listener set below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Back press loads HomeFragment once. The
                // matching ACTION_UP falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        loadFragment(new HomeFragment(), "");
                        return true;
                    }
                }
                return false;
            }

            // This is a method of the anonymous listener, so getFragmentManager and getActivity
            // resolve to the enclosing fragment.
            public void loadFragment(Fragment fragment, String title) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fTransaction = fragmentManager.beginTransaction().
                        setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                // replace removes whatever fragment is in container_body. Nothing is added to the
                // back stack, so Back cannot return to this page from HomeFragment.
                fTransaction.replace(R.id.container_body, fragment).commit();
                getActivity().setTitle(title);
            }
        });
    }
}
