/*
 * Displays a ring size guide PDF inside a WebView by opening an online document viewer with the
 * PDF's address as its url parameter. The toolbar title and back icon both go back, and a custom
 * WebViewClient keeps every link in this WebView and shows a loading dialog from each page start
 * to its finish.
 */
package in.lanlalix.chandukaka.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;

public class ViewPdfActivity extends AppCompatActivity {

    WebView webView;
    ProgressDialog progressDialog;
    Toolbar mtoolBar;
    TextView title;
    ImageView backbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        webView = (WebView) findViewById(R.id.webview);
        mtoolBar = (Toolbar) findViewById(R.id.toolbar_back);
        backbutton = (ImageView) findViewById(R.id.backbutton);
        title = (TextView) findViewById(R.id.tool_title);
        setSupportActionBar(mtoolBar);
        title.setText("Ring Size Guide");

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Replaced by the custom client below; because loadUrl works asynchronously, page
        // callbacks arrive after that client is set.
        webView.setWebViewClient(new WebViewClient());


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is enabled and the cache skipped, so each open fetches the viewer page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + "https://www.shop.example/assets/web/files/ring_size_guide.pdf");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);

                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                // Dismissing any dialog still showing before making a new one stops redirects,
                // which start pages again, from stacking dialogs.
                if (progressDialog != null)
                    progressDialog.dismiss();
                // creating instance of ProgressDialog
                progressDialog = new ProgressDialog(ViewPdfActivity.this);
                // just displaying a simple msg
                progressDialog.setMessage("Loading...");
                // showing the ProgressDialog
                progressDialog.show();
            }

            // Only the latest dialog is dismissed here, since onPageStarted already closed any
            // earlier one.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // disimissing the dialog
                if (progressDialog != null)
                    progressDialog.dismiss();

            }

        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
