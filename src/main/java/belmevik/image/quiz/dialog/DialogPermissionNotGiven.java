/*
 * Dialog shown when permissions were refused; its Allow button closes it and asks PermissonHelper
 * to request the runtime permissions again, but only when it was opened from a live Activity.
 */
package belmevik.image.quiz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import belmevik.image.quiz.R;
import belmevik.image.quiz.utils.PermissonHelper;

/**
 * Tells the user that the app needs the refused permissions; Allow asks for them again.
 */
public class DialogPermissionNotGiven extends Dialog {
    /**
     * Kept for the Allow button, which needs an Activity to request permissions again.
     */
    private Context context;

    public DialogPermissionNotGiven(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_not_given);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Full screen width, with the height following the content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.btnPermissionAllow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then asks again only if the context is a running Activity; any
                // other context just closes the dialog.
                dismiss();
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    new PermissonHelper(context).getRuntimePermissions();
                }
            }
        });
    }
}
