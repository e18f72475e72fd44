package belmevik.image.quiz.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import belmevik.image.quiz.R;
import belmevik.image.quiz.utils.Logger;

/**
 * Shows the web page whose address comes in the URL_TAG extra (privacy policy, terms).
 */
public class BrowserActivity extends BaseActivity {
    public static String URL_TAG = "URL_TAG";
    private String TAG = BrowserActivity.class.getSimpleName();
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        webView = findViewById(R.id.webViewBrowser);
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.tvBrowserBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra(URL_TAG);
        Logger.e(TAG, "url " + url);
        if (url != null && url.length() > 0) {
            ((TextView) findViewById(R.id.tvBrowserTitle)).setText(url);
            webView.loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
