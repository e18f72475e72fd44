/*
 * Offers the user a video to earn coins, in an untitled, transparent, full-width dialog. After the
 * layout is set, onCreate wires a close icon that dismisses the dialog. It then wires four views
 * that each open GetFreeCoinActivity and dismiss, and loads three icons through GlideHelper. These
 * steps must follow setContentView, because each one looks up its views in that layout.
 */
package belmevik.image.quiz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.GetFreeCoinActivity;
import belmevik.image.quiz.helper.GlideHelper;

public class DialogWatchandEarnCoins extends Dialog {
    Context context;

    private String TAG = DialogWatchandEarnCoins.class.getSimpleName();

    public DialogWatchandEarnCoins(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_watch_and_earn_coins);

        // Repeats the transparent background set before the layout, and also stretches the dialog
        // to full width with its height fitting the content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        closePopUp();
        onWatchVideo();
        initUi();
    }

    private void closePopUp() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initUi() {

        try {
            // The cast assumes context is an Activity; images load only while that Activity is not
            // finishing. Any exception, including a failed cast, is printed rather than thrown.
            if (context != null && !(((Activity) context).isFinishing())) {
                GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_video, (ImageView) findViewById(R.id.iv_video));
                GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));
                GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_coin_stack, (ImageView) findViewById(R.id.iv_coin));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onWatchVideo() {
        // The button, the surrounding row, the circle image and the video icon all share one
        // action: start GetFreeCoinActivity from this dialog's context and close the dialog.
        findViewById(R.id.btn_watchVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, GetFreeCoinActivity.class);
                context.startActivity(intent);
                // Dismisses after startActivity returns, so the dialog does not stay over the new
                // screen.
                dismiss();

            }
        });
        ((LinearLayout) findViewById(R.id.ll_watchAndEarn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, GetFreeCoinActivity.class);
                context.startActivity(intent);
                dismiss();

            }
        });
        ((ImageView) findViewById(R.id.iv_BelmevikCircle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, GetFreeCoinActivity.class);
                context.startActivity(intent);
                dismiss();

            }
        });
        ((ImageView) findViewById(R.id.iv_video)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, GetFreeCoinActivity.class);
                context.startActivity(intent);
                dismiss();

            }
        });

    }
}
