/*
 * Shows a layout as a long-lasting custom toast pinned to the top of the screen. The stored
 * context is cast to Activity to reach its layout inflater, so it must be an Activity.
 */
package belmevik.image.quiz.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import belmevik.image.quiz.R;
import belmevik.image.quiz.utils.Logger;

public class AppToastView extends Toast {

    private Context context;
    private String TAG  = AppToastView.class.getSimpleName();
    public AppToastView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Method to create Custom Toast View.
     * @param layout Layout for Custom Toast View.
     */

    public void showBatterOptimizationText(int layout) {

        // The inflater is given the activity's R.id.relative view as the parent for the inflated
        // layout.
        View view = ((Activity)context).getLayoutInflater().inflate(layout,
                (ViewGroup) ((Activity)context).findViewById(R.id.relative));
        setView(view);
        setGravity(Gravity.TOP, 0, 0);
        setDuration(Toast.LENGTH_LONG);
        Logger.e(TAG, "app toast show");
        show();
    }
}
