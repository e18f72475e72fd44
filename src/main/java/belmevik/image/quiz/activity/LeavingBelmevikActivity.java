/*
 * Shows a fixed layout and closes itself one second after each resume, with a fade-in/fade-out
 * transition. The delayed finish is posted in onResume and removed in onPause, so leaving early
 * cancels it and coming back restarts the full second.
 */
package belmevik.image.quiz.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import belmevik.image.quiz.R;

public class LeavingBelmevikActivity extends AppCompatActivity {

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaving_belmevik);

    }

    Runnable activityFinishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
            // Called right after finish so the fade animations replace the default exit
            // transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.postDelayed(activityFinishRunnable, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null) {
                handler.removeCallbacks(activityFinishRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
