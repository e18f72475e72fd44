/*
 * Asks whether the user likes the app: Yes opens DialogRateUs, the other action opens
 * DialogFeedback, and the dialog dismisses itself either way.
 */
package belmevik.image.quiz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import belmevik.image.quiz.R;

public class DialogLikeBelmevikImageQuiz extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tvActionCancel, tvActionYes;

    public DialogLikeBelmevikImageQuiz(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        setContentView(R.layout.dialog_sdk_like_belmevik);
        tvActionCancel = findViewById(R.id.tvActionCancel);
        tvActionYes = findViewById(R.id.tvActionYes);

        // Both actions route to onClick, which tells them apart by view id.
        tvActionCancel.setOnClickListener(this);
        tvActionYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tvActionYes) {
            // The context must be an Activity, or the cast throws ClassCastException; the
            // follow-up dialog is skipped when that Activity is finishing, but dismiss still runs.
            if (context != null && !((Activity) context).isFinishing())
                new DialogRateUs(context).show();
            dismiss();
        } else {
            if (context != null && !((Activity) context).isFinishing())
                new DialogFeedback(context).show();
            dismiss();
        }
    }
}
