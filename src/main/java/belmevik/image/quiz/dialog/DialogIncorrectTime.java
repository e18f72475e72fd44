/*
 * Shows a caller-supplied warning text in a borderless dialog whose single button closes it.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import belmevik.image.quiz.R;

public class DialogIncorrectTime extends Dialog {
    WebView webViewGameRule;
    Context context;

    private final String textToShow;

    public DialogIncorrectTime(Context context, String textToShow) {
        super(context);
        this.context = context;
        this.textToShow = textToShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but before setContentView, the point after which Android
        // no longer accepts window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_warning);
        TextView tv_dialogWarningText = findViewById(R.id.tv_dialogWarningText);
        tv_dialogWarningText.setText(textToShow);
        findViewById(R.id.tv_dialogWarningButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only closes the dialog; nothing is reported back to the caller.
                DialogIncorrectTime.this.dismiss();
            }
        });

    }
}
