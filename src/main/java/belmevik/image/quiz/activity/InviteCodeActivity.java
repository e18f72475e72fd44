/*
 * Lets a new user enter an invite code and submits it with the user id from the USERID extra. Next
 * checks connectivity, swaps its button for a spinner and sends the code through ApiInterface on
 * an io thread, handling the result on the main thread. A finished request and a too-short code
 * both end in dissmiss, which hands off to onSkipClick, while a failed request restores the button
 * so the user can retry. A banner ad is loaded into native_ad_container when the screen opens.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.whorlView.WhorlView;

import retrofit2.Response;

/**
 * Sign-up step for entering an invite code. Skipping, a too-short code and a completed request all
 * go on to GeoLocationActivity with signUpStatus AppConstant.SIGNUPSTATUS.LocationState.
 */
public class InviteCodeActivity extends BaseActivity implements FanNativeBannerListener {

    Context context;
    EditText et_inviteCode;
    /**
     * Read from the USERID extra; stays null without it, and then Next sends no request.
     */
    String userid;
    WhorlView progressbar;
    Button btnNext;

    private String TAG = InviteCodeActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        context = this;
        loadFanAd();
        progressbar = findViewById(R.id.progressbar);
        btnNext = (Button) findViewById(R.id.btnNext);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("USERID")) {
            userid = intent.getStringExtra("USERID");
        }
        findViewById(R.id.tv_inviteCode_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClick();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the spinner starts, so an offline tap only shows
                // a toast.
                if (AndroidUtils.isInternetOn(context)) {
                    onNextClick();
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        initUi();
    }


    private void initUi() {
        et_inviteCode = (EditText) findViewById(R.id.et_inviteCode);
        TextView tv_userName = (TextView) findViewById(R.id.tv_inviteCode_userName);
        VerifyOtpResponse user = AndroidUtils.getUser(context);
        if (user != null) {
            tv_userName.setText(user.getFirstName());
        }
    }

    public void onSkipClick() {
        AppPreferenceManager.getInstanced(context).setInt("signUpStatus", AppConstant.SIGNUPSTATUS.LocationState);
        AndroidUtils.startActivity(context, GeoLocationActivity.class);
        finish();
    }

    /**
     * A request is sent only with a non-empty userid and a code of at least two characters; a
     * one-character or empty code moves on as if skipped.
     */
    private void onNextClick() {
        showProgress();
        String code = AndroidUtils.getText(this, R.id.et_inviteCode);

        if (userid != null && userid.length() > 0 && code != null) {
            if (code.length() > 1) {
                ApiInterface apiService = ApiClient.get("https://api2.quizserver.example/api/v1/").create(ApiInterface.class);
                apiService.getInviteCode(userid, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<ResponseBody>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Response<ResponseBody> response) {
                                // The body is wrapped in Response, so this runs for any HTTP
                                // status that arrives and both invite flags are set without
                                // looking at it; only transport failures reach onError.
                                AppPreferenceManager.getInstanced(context).setBoolean("invite", true);
                                AppPreferenceManager.getInstanced(context).setBoolean("predictionInvite", true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(TAG, "on err " + e.getLocalizedMessage());
                                // Stays on this screen: the spinner stops and Next comes back for
                                // another try.
                                if (progressbar != null) {
                                    progressbar.stop();
                                    progressbar.setVisibility(View.INVISIBLE);
                                }
                                btnNext.setVisibility(View.VISIBLE);
                                Toast.makeText(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {
                                Logger.e(TAG, "oncomplete");
                                // onComplete follows the response, so a received response always
                                // moves on to the location step.
                                dissmiss();
                            }
                        });


            } else {
                dissmiss();
            }
        }
    }

    /**
     * Hides Next while the spinner runs so the code cannot be sent again during the request.
     */
    private void showProgress() {
        if (progressbar != null) {
            progressbar.setVisibility(View.VISIBLE);
            progressbar.start();
        }
        btnNext.setVisibility(View.INVISIBLE);

    }

    /**
     * Shared end point of the too-short and completed paths, both of which leave through
     * onSkipClick.
     */
    private void dissmiss() {
        if (progressbar != null) {
            progressbar.stop();
            progressbar.setVisibility(View.INVISIBLE);
        }
        onSkipClick();

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> errorMsgList) {

    }


    /**
     * The ad callbacks are empty, so a load success or failure does not change this screen.
     */
    private void loadFanAd() {
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Invite_Code_NewSignUp, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), AndroidUtils.initAdFanPreference());
        fanBannerAdHelper.setFanAdListener(this);
    }
}
