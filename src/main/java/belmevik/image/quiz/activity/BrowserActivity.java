package belmevik.image.quiz.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import belmevik.image.quiz.R;

/**
 * Shows the web page whose address comes in the URL_TAG extra (privacy policy, terms).
 */
public class BrowserActivity extends BaseActivity {
    public static String URL_TAG = "URL_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        WebView webView = findViewById(R.id.webViewBrowser);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL_TAG));
    }
}
