/*
 * Asks the user for a star rating in an untitled, transparent dialog and routes them by score. A
 * rating above 3 opens the store listing and sets the doNotShowRatingPO flag. Any lower rating
 * stores the current time under lowRatingPopUpTime and opens DialogFeedback. Either way the dialog
 * closes after the first rating change, and "not now" just dismisses it.
 */
package belmevik.image.quiz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import belmevik.image.quiz.R;
import belmevik.image.quiz.utils.AppPreferenceManager;

public class DialogRateUs extends Dialog implements RatingBar.OnRatingBarChangeListener {

    Context context;
    private RatingBar reatingBar;
    private TextView tvNotNow;

    public DialogRateUs(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_rate_us);

        reatingBar = findViewById(R.id.reatingBar);
        reatingBar.setOnRatingBarChangeListener(this);

        tvNotNow = findViewById(R.id.tvNotNow);
        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

        // Reads the bar's own rating rather than the v argument, and only a value strictly above 3
        // counts as positive: 3.0 takes the feedback path, while 3.5 or more takes the store path.
        if (ratingBar.getRating() > 3) {

            final String appPackageName = context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            // Opens the store listing for this app's package. The flag below is written whether
            // or not an app can open the listing.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            AppPreferenceManager.getInstanceManager().setBoolean("doNotShowRatingPO", true);
        } else {

            AppPreferenceManager.getInstanceManager().setlong("lowRatingPopUpTime", System.currentTimeMillis());

            DialogFeedback dialogFeedback = new DialogFeedback(context);
            // The cast assumes context is an Activity; the feedback dialog is shown only while
            // that Activity is not finishing.
            if (context != null && !(((Activity) context).isFinishing())) {
                dialogFeedback.show();
            }


        }
        // Runs after either branch, so every rating change closes this dialog once it has been
        // handled.
        dismiss();
    }
}
