/*
 * Shows a full-width progress dialog with a spinning WhorlView. When the dialog is created with
 * showText, it also shows a loading message in which the keyword "10 Coins" is drawn bold in the
 * coin color. onCreate inflates the layout and applies the text once, and showSelectedText repeats
 * the same text setup so a caller can reapply it later. Both paths end in setTvColors, which
 * styles the text already on the view, so the message must be set before it runs.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belmevik.image.quiz.R;
import belmevik.image.quiz.whorlView.WhorlView;

public class DialogProgress extends Dialog {
    TextView textView;
    /**
     * Decides whether onCreate and showSelectedText fill and style the message view; when false,
     * the view keeps whatever the layout gives it.
     */
    boolean showText;
    Context context;

    public DialogProgress(Context context, boolean showText) {
        super(context);
        this.showText = showText;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sdk_progress);

        textView = findViewById(R.id.tvPleaseWait);
        if (showText) {
            textView.setText(R.string.sdk_please_wait_loading);
            // Context.getColor exists only from API 23, so older devices go through ContextCompat,
            // which resolves the same color resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextColor(context.getColor(R.color.sdk_blackColor));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.sdk_blackColor));
            }
            setTvColors(textView, "10 Coins");
        }

        // The width is stretched and the spinner started only when a window exists; without one,
        // the WhorlView is never started.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WhorlView whorlView = findViewById(R.id.whorlView);
            whorlView.start();
        }
    }

    /**
     * Shows the loading text when the dialog was created with showText.
     *
     * @param isCounting not used
     */
    public void showSelectedText(boolean isCounting) {
        if (showText) {
            // Looks the view up again rather than relying on the field; findViewById returns null
            // if this runs before onCreate has set the content view.
            textView = findViewById(R.id.tvPleaseWait);
            textView.setText(R.string.sdk_please_wait_loading);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextColor(context.getColor(R.color.sdk_blackColor));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.sdk_blackColor));
            }
            setTvColors(textView, "10 Coins");
        }
    }

    /**
     * Wraps the view's current text in a SpannableString and lays a color span and a bold span
     * over the first occurrence of keyword. For a text such as "Win 10 Coins now", indexOf gives
     * 4, so both spans cover indices 4 to 12 (end exclusive, 4 + 8). EXCLUSIVE_EXCLUSIVE keeps the
     * spans from growing when text is inserted at their edges.
     */
    private void setTvColors(TextView uirTextView, String keyword) {
        String fullText = uirTextView.getText().toString();
        SpannableString spannableString = new SpannableString(fullText);
        //setting color to coins
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_coin_color));
        int startIndexOfLink = fullText.indexOf(keyword);
        spannableString.setSpan(colorSpan, startIndexOfLink, startIndexOfLink + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, startIndexOfLink, startIndexOfLink + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        uirTextView.setText(spannableString);
    }
}
