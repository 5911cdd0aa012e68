/*
 * Shows a CSR policy web page inside this screen when the device reports a network, and a plain
 * text notice when it does not. onCreateView records a screen view on the shared analytics
 * tracker, asks the host activity to adjust its toolbar, and then picks the online or offline
 * branch. onActivityCreated then puts a key listener on the root view so that Back swaps in the
 * home screen through loadFragment. The casts to MainActivity and AnalyticsApplication mean this
 * fragment only works inside that activity and application.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class CSRPolicyActivity extends Fragment {

    WebView webView;
    Button buttonSale, buttonProfile, buttonWishlist, buttonHome, buttonTryAtHome;
    TextView alertMessage;
    CircularProgressView progressView;

    Bundle bundle = new Bundle();
    private Tracker mTracker;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.csr_policy_layout, container, false);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        // The screen name is set on the shared tracker before the send, so this hit carries it,
        // and later hits from the same tracker keep it until another screen changes it.
        mTracker.setScreenName("CSR Policy Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();

        webView = (WebView) v.findViewById(R.id.webView_csrpolicy);
        alertMessage = (TextView) v.findViewById(R.id.alertMessage_csrpolicy);

        progressView = (CircularProgressView) v.findViewById(R.id.progress_view_csrpolicy);
        // The spinner starts before the connectivity check, and each branch decides when it goes
        // away: offline hides it at once, online hides it in onPageFinished.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network; a network that is
        // still connecting also counts as connected here.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            alertMessage.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Setting a WebViewClient keeps link navigation inside this WebView rather than
            // handing URLs to another app. The spinner is hidden when the page has loaded.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressView.setVisibility(View.GONE);
                }
            });

            WebSettings webSettings = webView.getSettings();
            // The page is rendered with JavaScript on and with text one step smaller than the
            // default.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);

            webView.loadUrl("https://www.jeweller.example/app_home/app_view_csr_policy");
        } else {
            progressView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText("Please check your internet connection");
        }

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event of Back is consumed, and returning true stops the
                // activity's own back handling, so Back always leads to a new HomeFragment.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:

                            loadFragment(new HomeFragment(), "");
                            return true;

                        default:
                            return false;
                    }
                } else return false;
            }
        });
    }

    /**
     * The replace is not added to the back stack, so the current fragment is dropped rather than
     * kept for a later Back; an empty caption clears the title.
     */
    public void loadFragment(Fragment fragment1, String caption) {
        android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.container_body, fragment1).commit();
        getActivity().setTitle(caption);
    }
}
