/*
 * Shows a web page in a fragment when the device has a network, otherwise hides the web view and
 * shows a text alert instead. onCreateView inflates the layout, starts the spinner, checks
 * connectivity, and then either loads the page with JavaScript on and smaller text, or shows the
 * message. onActivityCreated gives the root view focus and catches the Back key. Back swaps in
 * HomeFragment through loadFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.cpv.CircularProgressView;

public class SchemeInfoWeb extends Fragment {

      WebView webView;
     CircularProgressView progressView;
    TextView alertMessage;
//Tracker
    private Tracker mTracker;
    Bundle bundle = new Bundle();

    public View onCreateView(LayoutInflater inflater,final ViewGroup container,Bundle savedInstanceState)
    {


        ((MainActivity)getActivity()).transImages();

        ((MainActivity)getActivity()).removeSearch();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v= inflater.inflate(R.layout.fragment_scheme_info_web, container, false);


         webView = (WebView) v.findViewById(R.id.schemeinfoweb);
        alertMessage = (TextView)v.findViewById(R.id.alertMessage_aboutus);
        progressView = (CircularProgressView) v.findViewById(R.id.progress_view_aboutus);
        // The spinner starts before the connection check. Offline it is hidden at once, while
        // online it stays until onPageFinished runs.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first. A network that is still connecting counts as connected here.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if(isConnected)
        {
            alertMessage.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The WebViewClient keeps followed links inside this WebView instead of opening a
            // browser, and hides the spinner when the page has loaded.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressView.setVisibility(View.GONE);
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            webView.loadUrl("https://www.store.example/app_home/app_view_about_us");

        }
          else {
            progressView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText("Please check your internet connection");
        }

        return v;
    }
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable in touch mode and hold focus, or its OnKeyListener
        // receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so the key-up that follows Back falls through to
                // return false.
                if(event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:

                            // Back goes to HomeFragment, like the other web page screens, and
                            // returns true, so the activity never gets this back press.
                            loadFragment(new HomeFragment(),"");

                            return true;

                    }

                }

                // Keys other than Back, and every key-up, return false so normal handling
                // continues.
                return false;
            }
        });



    }
    public void loadFragment(Fragment fragment, String text) {
        // replace removes this fragment from container_body. With no addToBackStack call, the swap
        // is not undone by Back, and commit runs asynchronously.
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_bottom,R.anim.slide_in_top)
                .replace(R.id.container_body, fragment).commit();
        Activity activity = getActivity();

        // The title is set right after the transaction is queued, not after it runs.
        activity.setTitle(text);
    }



}
