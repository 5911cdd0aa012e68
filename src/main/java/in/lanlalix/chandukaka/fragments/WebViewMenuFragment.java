/*
 * Shows the web page for the menu link passed as the "href" argument, with "/WebView" added to the
 * end of the link. onCreateView updates the MainActivity toolbar, records an analytics screen view
 * and loads the page only when a network is active, otherwise it shows a message. Downloads from
 * the page go to another app through an ACTION_VIEW intent. Back replaces this screen with
 * HomeFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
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
 *
 * This class shows the page of the given menu link in a web view.
 * 
 *
 */
public class WebViewMenuFragment extends Fragment {
    /**
     * The page is shown when online, and alertMessage is shown instead when offline.
     */
    WebView webView;
    String href;
    TextView alertMessage;
    CircularProgressView progressView;
    /**
     * Replaced by getArguments() in onCreateView. Only "href" is read from it.
     */
    Bundle bundle = new Bundle();
    // Google Analytics
    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The casts below need the host to be MainActivity and the application to be
        // AnalyticsApplication.
        View view = inflater.inflate(R.layout.free_insurance, container, false);
        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();

        // Google Analytics Tracker
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // The layout, view ids and screen name use the free insurance names even for other menu
        // links.
        mTracker.setScreenName("Free Insurance Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        webView = (WebView) view.findViewById(R.id.webView_freeInsurance);
        alertMessage = (TextView) view.findViewById(R.id.alertMessage_freeInsurance);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view_freeInsurance);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        try {
            // With no arguments this throws, the catch below logs it and href stays null.
            bundle = getArguments();
            href = bundle.getString("href");
            if (href != null) {
                // For example, a link "menu/offers" becomes "menu/offers/WebView".
                href = href.concat("/WebView");
            }
            Log.e("Insurance link", "link  "+ href);
        } catch (Exception e) { // Catching exception
            e.printStackTrace();
        }

        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        boolean isInternetPresent = networkInfo != null
                && networkInfo.isConnectedOrConnecting();

        // An exception in the setup below is logged, and the view is still returned in whatever
        // state it reached.
        try {
            if(isInternetPresent){
                alertMessage.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                String url = href;
                // The WebViewClient keeps link clicks inside this WebView instead of opening
                // an external browser, and hides the spinner when the page has loaded.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // This can run for each page that finishes loading. Hiding an already
                        // hidden spinner changes nothing.
                        progressView.setVisibility(View.GONE);
                    }
                });
                WebSettings webSettings = webView.getSettings();
                webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                // JavaScript is enabled for the loaded pages, and the text is drawn smaller than
                // the default.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
                webView.loadUrl(url);
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                        // The first argument is the download link, and it is opened by whichever
                        // app handles ACTION_VIEW for it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(s));
                        startActivity(intent);
                    }
                });
            }else {
                // Offline, only the message is shown and no load is attempted.
                progressView.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                alertMessage.setVisibility(View.VISIBLE);
                alertMessage.setText("Please check your internet connection");
            }
        }catch (Exception e){
            Log.e("Exception","ex " +e.toString());
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * Handling back pressed action, here for back action we are redirecting
         * it into home screen.
         */
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_BACK:
                            loadFragment(new HomeFragment(), "");
                            return true;

                    }

                }
                return false;
            }
        });
    }

    /**
     * Replaces the fragment in container_body with slide animations. The new fragment gets no
     * arguments from here, and the title becomes the given string.
     */
    public void loadFragment(Fragment fragment, String title) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.container_body, fragment);
        fragmentTransaction.commit();
        getActivity().setTitle(title);
    }

}
