/*
 * Dialog telling the user that no video is available. The one-argument constructor makes it
 * cancelable; the two-argument one lets a caller such as the dashboard make it closable only
 * through its OK button.
 */
package belmevik.image.quiz.ads.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import belmevik.image.quiz.R;

/**
 * Tells the user that no video can be shown right now; the button only dismisses it.
 */
public class DialogVideoUnavailable extends Dialog {

    /**
     * Applied in onCreate, so it takes effect when the dialog is first shown.
     */
    private final boolean isCancelable;

    public DialogVideoUnavailable(Context context) {
        this(context, true);
    }

    public DialogVideoUnavailable(Context context, boolean isCancelable) {
        super(context);
        this.isCancelable = isCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform rejects a window feature requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window lets the layout's own background shape show without a frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_video_unavailable);
        setCancelable(isCancelable);
        findViewById(R.id.tv_videoUnavailableOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
