/*
 * Asks the user to verify their email. It shows the coin reward from master data and the stored
 * email address, plus a button that opens a mail app. Tapping the button plays a wobble animation,
 * and only when it ends does openGmail run. openGmail calls EmailVerificationHelper, starts a send
 * intent aimed at the Gmail launcher app if one is found, dismisses the dialog and finishes the
 * hosting GetFreeCoinActivity.
 */
package belmevik.image.quiz.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.WobbleAnimator;
import com.daimajia.androidanimations.library.zooming_entrances.ZoomInAnimator;

import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.GetFreeCoinActivity;
import belmevik.image.quiz.emailVerification.EmailVerificationHelper;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.utils.AndroidUtils;

public class DialogEmailVerification extends Dialog {
    Context context;



    public DialogEmailVerification(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_email_verification);
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //animation
        YoYo.with(new ZoomInAnimator())
                .playOn(findViewById(R.id.iv_BelmevikAlarm));

        findViewById(R.id.linearOpenGmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(new WobbleAnimator()).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Launching from onAnimationEnd lets the wobble finish before another app
                        // takes the screen.
                        try {
                            openGmail();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                }).playOn(findViewById(R.id.linearOpenGmail));
            }
        });


        MasterDataResponse masterData = AndroidUtils.getMasterData(context);

        try {
            if (masterData != null && masterData.getQuiz() != null) {
                // The reward defaults to 0 when the amount is missing. setTvColors then looks for
                // e.g. "50 Coins", or "0 Coins", in the formatted condition text, so that exact
                // substring must appear there.
                long coins = 0;
                if (masterData.getQuiz().getEmailVerificationAmount() != null) {
                    coins = masterData.getQuiz().getEmailVerificationAmount();

                }
                ((TextView) findViewById(R.id.tvConditionOne)).setText(context.getString(R.string.sdk_click_on_verification_link,
                        "" + coins));
                setTvColors((TextView) findViewById(R.id.tvConditionOne), coins + " Coins");
            }
            // Any exception in this block ends it early and skips the remaining lines, leaving the
            // email view unchanged. That includes a null user from getUser and setTvColors not
            // finding its substring.
            String email = AndroidUtils.getUser(context).getEmail();
            ((TextView) findViewById(R.id.tvEmail)).setText(email + ".");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGmail() {
        try {
            // Called first. Nothing below uses its result, and any exception it throws skips the
            // launch entirely.
            new EmailVerificationHelper(context).userEmailVerifiedFromServer();
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            final PackageManager pm = context.getPackageManager();
            final Intent main = new Intent(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Scans every launcher activity. Each one whose package name contains "android.gm"
            // retargets the send intent, so with several matches the last one wins. With no match
            // the intent stays implicit, and if nothing can handle it, the exception is caught
            // below.
            final List<ResolveInfo> launchables = pm.queryIntentActivities(main, 0);
            for (int i = 0; i < launchables.size(); i++) {
                ResolveInfo launchable = launchables.get(i);
                final String packageName = launchable.activityInfo.packageName;
                if (packageName.contains("android.gm")) {
                    emailIntent.setComponent(new ComponentName(launchable.activityInfo.packageName,
                            launchable.activityInfo.name));
                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            context.startActivity(emailIntent);
            dismiss();
            ((GetFreeCoinActivity) context).finish();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first occurrence of str in the view's current text and applies colour and bold
     * spans across it. For example, "Get 50 Coins now" with str "50 Coins" gives start 4 and end
     * 12. If str is absent, indexOf returns -1 and setSpan throws.
     */
    private void setTvColors(TextView textView, String str) {
        String str2 = textView.getText().toString();
        SpannableString spannable = new SpannableString(str2);
        int length = str2.indexOf(str);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.sdk_coin_color)), length, length + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), length, length + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);


    }
}
