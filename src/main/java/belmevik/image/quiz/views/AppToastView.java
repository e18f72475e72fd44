/*
 * Toast that shows a caller-supplied layout at the top of the screen for the long duration. Both
 * methods inflate the layout with the view found by R.id.relativeToast as parent, set it as the
 * toast view and show it, so the stored context must be an Activity.
 */
package belmevik.image.quiz.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import belmevik.image.quiz.R;
import belmevik.image.quiz.utils.Logger;

public class AppToastView extends Toast {
    /**
     * Kept for the Activity casts in both show methods; a non-Activity context fails there with
     * ClassCastException.
     */
    private Context context;
    private String TAG = AppToastView.class.getSimpleName();

    public AppToastView(Context context) {
        super(context);
        this.context = context;
    }

    public void showCustomToast(int layoutId) {
        // Looks up the parent in the Activity's current content by R.id.relativeToast.
        View layout = ((Activity) context).getLayoutInflater().inflate(layoutId, (ViewGroup) ((Activity) context)
                .findViewById(R.id.relativeToast));
        setView(layout);
        // Top gravity with zero offsets puts the toast against the top edge, centred horizontally.
        setGravity(Gravity.TOP, 0, 0);
        setDuration(Toast.LENGTH_LONG);
        Logger.e(TAG, "app toast show");
        show();

    }

    public void showBatterOptimizationText(int layoutId) {
        // Same steps as showCustomToast, with a different layout id chosen by the caller.
        View layout = ((Activity) context).getLayoutInflater().inflate(layoutId, (ViewGroup) ((Activity) context)
                .findViewById(R.id.relativeToast));
        setView(layout);
        setGravity(Gravity.TOP, 0, 0);
        setDuration(Toast.LENGTH_LONG);
        Logger.e(TAG, "app toast show");
        show();

    }
}
