/*
 * Shows one page in a WebView, chosen by the "security" extra: a remote security page or a bundled
 * rules page. Without a connection neither page is loaded and a toast is shown.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import belmevik.image.quiz.R;
import belmevik.image.quiz.utils.AndroidUtils;

public class RulesActivity extends AppCompatActivity {

    /**
     * Holds the "security" extra. It stays empty when the intent has no extras, and then openRules
     * matches neither case.
     */
    String Type = "";
    Bundle bundle;
    Context context;
    View rootView;
    WebView webViewRules;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        try {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                Type = bundle.getString("security");
            }
        } catch (Exception e) {
        }

        initUI();
    }


    //Method used for initializing UI.
    public void initUI() {
        webViewRules = (WebView) findViewById(R.id.webViewRules);
        tvTitle = (TextView) findViewById(R.id.tv_heading);
        // The connection check also applies to the rules page, even though that page is loaded
        // from app assets.
        if (AndroidUtils.isInternetOn(this)) {
            openRules();
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    public void openRules() {

        // Matching ignores case, so "security" or "RULES" also match. Only the rules page shows
        // the heading.
        if (Type.equalsIgnoreCase("Security")) {
            tvTitle.setVisibility(View.GONE);
            webViewRules.loadUrl("https://www.quizapp.example/security-measures.html");
        }

        if (Type.equalsIgnoreCase("Rules")) {
            tvTitle.setVisibility(View.VISIBLE);
            webViewRules.loadUrl("file:///android_asset/qurekaimagequizurl.html");
        }

    }

    /**
     * Takes a View so it can serve as a click handler for the back control; it just closes the
     * screen.
     */
    public void onBackClick(View view) {
        finish();
    }
}
