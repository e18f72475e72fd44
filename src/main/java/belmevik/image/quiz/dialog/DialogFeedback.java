/*
 * Collects free-text feedback and posts it with the signed-in user's id through ApiClient. The
 * dialog is dismissed only when a response with a body arrives. The isSendFeedBackDone flag
 * ignores repeat submits while a request is pending. It is cleared on success, failure, network
 * failure, no connection and no user. The close icon dismisses without sending.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import belmevik.image.quiz.R;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.model.Feedback;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class DialogFeedback extends Dialog implements View.OnClickListener {

    private EditText etFeedBack;

    private String TAG = DialogFeedback.class.getSimpleName();

    /**
     * True only from the start of a send until its outcome is known, so submit taps during that
     * time do nothing.
     */
    boolean isSendFeedBackDone = false;

    Context context;

    public DialogFeedback(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; calling it afterwards throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_feedback);

        etFeedBack = (EditText) findViewById(R.id.etFeedBack);
        findViewById(R.id.linearLayoutSubmit).setOnClickListener(this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        closePopup();
        initUi();
    }

    private void initUi() {

        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));

    }

    private void closePopup() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Lengths 0 to 4 are rejected with a toast, and 5 or more characters pass. Spaces count,
        // because the text is not trimmed.
        if (etFeedBack.getText().toString().length() < 5) {
            Toast.makeText(context, "Your feedback must be atleast of 6 characters.", Toast.LENGTH_SHORT).show();
        } else {
            // The flag is set before the connectivity check and cleared again when offline, so
            // only a real request keeps it set.
            if (!isSendFeedBackDone) {
                isSendFeedBackDone = true;
                if (AndroidUtils.isInternetOn(context)) {
                    sendFeedback();
                } else {
                    isSendFeedBackDone = false;
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void sendFeedback() {
        String text = etFeedBack.getText().toString();
        VerifyOtpResponse user = AndroidUtils.getUser(context);
        String userId = "";
        // A null user leaves userId as "". The check below also covers getId returning null or an
        // empty string.
        if (user != null)
            userId = user.getId();
        // With no user or an empty id, nothing is sent; the flag is cleared and a message is shown.
        if (userId != null && userId.length() > 0) {
            Feedback feed = new Feedback();
            feed.setText(text);
            feed.setUserId(userId);

            // The request is queued asynchronously, and every callback clears the flag so the user
            // can submit again.
            ApiClient.get("https://api2.quizapp.example/api/v1/").create(ApiInterface.class).getFeedback(feed)
                    .enqueue(new Callback<String>() {

                @Override
                public void success(Response<String> result) {
                    isSendFeedBackDone = false;
                    // A response with a null body clears the flag but shows nothing and leaves the
                    // dialog open.
                    if (result != null && result.body() != null) {
                        Toast.makeText(context, "Thank you for your valuable feedback!", Toast.LENGTH_SHORT).show();
                        Logger.e(TAG, "successful" + result.body());
                        dismiss();
                    }
                }

                @Override
                public void failure(String message, int code) {
                    // Failure and network failure are only logged, so the user sees no message and
                    // the dialog stays open for another try.
                    isSendFeedBackDone = false;
                    Log.d(TAG, "failure: " + message + "    " +
                            "=====" + code);
                }

                @Override
                public void onNetworkFail(String errorMessage) {
                    isSendFeedBackDone = false;
                    Log.d(TAG, "onNetworkFail: " + errorMessage);
                }
            });
        } else {
            isSendFeedBackDone = false;
            Toast.makeText(context, "Unable to send feedback. Please sign in and try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
