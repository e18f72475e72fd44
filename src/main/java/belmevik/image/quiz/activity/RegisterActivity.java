/*
 * Collects a name, email and mobile number for sign-up, checks them and posts them encrypted to
 * the registration endpoint. On an HTTP 200 reply it opens the OTP screen with the request as JSON
 * and records the sign-up stage. onCreate sets up the banner ad, preferences, the Firebase token
 * fetch, the views, the Truecaller button and the SMS service. It then checks the saved sign-up
 * stage and may leave at once for the invite-code or dashboard screen. Name and mobile are saved
 * to preferences before the request is sent, and they are put back into the fields on every
 * onResume.
 */
package belmevik.image.quiz.activity;

import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;
import com.truecaller.android.sdk.TrueSdkScope;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.BaseURL;
import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.DemoAds;
import belmevik.image.quiz.encryption.KeyEncryptionHelper;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.reciver.AppSignatureHelper;
import belmevik.image.quiz.requestmodel.RegisterRequest;
import belmevik.image.quiz.service.SmsReadService;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, FanNativeBannerListener {


    private TextView tv_registerOR;
    ImageView btn_truecaller;
    TrueProfile trueProfilee;
    ITrueCallback iTrueCallback;
    TrueSDK trueSDK;

    private boolean isTrueProfileNumberPresent;
    private boolean isTrueProfileNamePresent;
    private AppCompatEditText etMobile;
    private AppCompatEditText etName;
    private boolean truecallerButtonClicked;

    private TextView tv_registerStatusMessage;
    private boolean istrueCallerClicked;

    private String TAG = RegisterActivity.class.getSimpleName();
    String mobileNumber = "";
    String Name = "";
    int lengthOfName = 0;
    int lengthOfdesiredName = 0;
    String desiredName = "";
    private List<String> primaryEmail = new ArrayList<>();
    public static int REQUEST_CODE_TRUE_CALLER = 111;

    /**
     * Passed to startActivityForResult by pickUserAccount and matched in onActivityResult to read
     * the chosen account name.
     */
    public static int REQUEST_CODE_PICK_ACCOUNT = 392;

    private AppCompatEditText etEmail;
    private Button btnNext;
    private AppPreferenceManager appPreferenceManager;
    ImageView iv_warning;
    /**
     * Saved sign-up stage read from the "signUpStatus" preference and compared with the
     * AppConstant.SIGNUPSTATUS values in checkSignUpStatus.
     */
    private int SignUpStatus = 0;
    Context context;
    /**
     * loginclick fills name, email and mobileno from the trimmed fields. callregisterApi sets
     * signature from the first app signature, and it stays null if none is returned.
     */
    String name, email, mobileno, signature;
    TextInputLayout input_layout_email;
    /**
     * One request object, filled by callregisterApi, serialized to JSON both for encryption and as
     * the "user_Info" extra for the next screen.
     */
    RegisterRequest registerRequest = new RegisterRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        // Runs after setContentView because it looks up native_ad_container in the inflated
        // layout.
        loadFanAd();
        // Preferences must be obtained before checkSignUpStatus reads the stage.
        appPreferenceManager = AppPreferenceManager.getInstanced(context);
        String manufacturer = AndroidUtils.getDeviceBrandName();
        Logger.e(TAG, manufacturer + "Manufacture");
        initializeFirebase();
        initUI();
        inEvent();
        tryToReadSms();
        // Runs after all setup. If it redirects, finish() does not end onCreate, so the click
        // listener below is still attached.
        checkSignUpStatus();

        ((TextView)findViewById(R.id.check)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DemoAds demoAds = new DemoAds();
                // Loads a demo ad with the literal placement id string shown, independent of the
                // banner helper used by loadFanAd.
                demoAds.loadAds(context,"YOUR_FAN_PLACEMENT_ID");
            }
        });

    }


    /**
     * ReferalState leads to InviteCodeActivity and TutorialState leads to the dashboard; any other
     * stage keeps this form on screen. The invite intent carries registerRequest and signature as
     * they stand during onCreate, before callregisterApi has filled them.
     */
    private void checkSignUpStatus() {
        SignUpStatus = appPreferenceManager.getInt("signUpStatus");
        //if status is on invite code screen, then only show invite code screen, otherwise dashBoard screen.
        if (SignUpStatus == AppConstant.SIGNUPSTATUS.ReferalState) {
            Intent intent = new Intent(this, InviteCodeActivity.class);
            intent.putExtra("user_Info", new Gson().toJson(registerRequest));
            intent.putExtra("keyHash", signature);
            intent.putExtra("USERID", AndroidUtils.getUserId(this));
            startActivity(intent);
            finish();
        }
        //If status is registered, redirect to Home.
        else if(SignUpStatus == AppConstant.SIGNUPSTATUS.TutorialState){
            Intent dashBoardIntent = new Intent(this, DashBoardActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack so the dashboard becomes the root.
            // The tutorial is started next so it sits above it.
            dashBoardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            dashBoardIntent.putExtra("firstLaunch", true);
            startActivity(dashBoardIntent);
            AndroidUtils.startActivity(this, TutorialActivity.class);
            finish();
        }
    }

    private void initUI() {
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        etEmail = (AppCompatEditText) findViewById(R.id.etEmail);
        etEmail.setOnClickListener(this);
        etName = (AppCompatEditText) findViewById(R.id.etName);
        etMobile = (AppCompatEditText) findViewById(R.id.etMobile);
        etName.requestFocus();
        tv_registerOR = (TextView) findViewById(R.id.tv_registerOR);
        tv_registerStatusMessage = (TextView) findViewById(R.id.tv_registerStatusMessage);
        iv_warning = (ImageView) findViewById(R.id.iv_warning);
        btn_truecaller = (ImageView) findViewById(R.id.btn_truecaller);

    }


    /**
     * The button checks TrueSDK usability at click time and asks the SDK for the profile, or shows
     * a dialog when it is not usable.
     */
    private void inEvent() {
        btn_truecaller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TrueSDK.getInstance().isUsable()) {

                    TrueSDK.getInstance().getUserProfile(RegisterActivity.this);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Truecaller App not installed.");
                    builder.setPositiveButton("OK", (dialog, id) -> {

                        Log.d(TAG, "onClick: Closing dialog");
                        dialog.dismiss();

                    });
                    builder.setIcon(R.drawable.com_truecaller_icon);
                    builder.setTitle(" ");

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();


                }
            }
        });

        // Initialization must happen before the click handler calls TrueSDK.getInstance(). The
        // callbacks only log the outcome and do not fill any form field.
        TrueSDK.init(new TrueSdkScope.Builder(this, new ITrueCallback() {

            @Override
            public void onSuccessProfileShared(TrueProfile trueProfile) {
                Log.i(TAG, trueProfile.firstName + " " + trueProfile.lastName);

            }


            @Override
            public void onFailureProfileShared(TrueError trueError) {

                Log.i(TAG, trueError.toString());
            }

            @Override
            public void onVerificationRequired() {
                Log.i(TAG, "onVerificationRequired");
            }
        })
                .consentMode(4)
                .consentTitleOption(3)
                .footerType(2)
                .build());

    }

    /**
     * Switches to manual entry: enables the name and mobile fields, hides the Truecaller choice,
     * and shows the SIM message with the warning icon.
     */
    private void showSimChangeStage() {
        /*                      Manipulation of Truecaller button                               */
        etName.setEnabled(true);
        etMobile.setEnabled(true);
        tv_registerOR.setVisibility(View.GONE);
        btn_truecaller.setVisibility(View.GONE);
        tv_registerStatusMessage.setVisibility(View.VISIBLE);
        tv_registerStatusMessage.setText(getResources().getString(R.string.truecaller_register_Sim));
        btnNext.setText("NEXT");
        iv_warning.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the trueSDK field rather than TrueSDK.getInstance(). The unusable branch applies the
     * same view changes as showSimChangeStage.
     */
    private void verifyWithTrueCaller() {
        istrueCallerClicked = true;
        if (trueSDK.isUsable()) {


            /*                      Manipulation of Truecaller button                               */
            tv_registerOR.setVisibility(View.VISIBLE);
            btn_truecaller.setVisibility(View.VISIBLE);
            tv_registerStatusMessage.setVisibility(View.GONE);

            Log.d(TAG, "verifyWithTrueCaller: usable");
            trueSDK.getUserProfile(this);
        } else {

            /*                      Manipulation of Truecaller button                               */
            etName.setEnabled(true);
            etMobile.setEnabled(true);
            tv_registerOR.setVisibility(View.GONE);
            btn_truecaller.setVisibility(View.GONE);
            tv_registerStatusMessage.setVisibility(View.VISIBLE);
            tv_registerStatusMessage.setText(getResources().getString(R.string.truecaller_register_Sim));
            btnNext.setText("NEXT");
            iv_warning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                 // Registration is attempted only with a connection; otherwise a toast is shown
                 // and no field is checked.
                 if (AndroidUtils.isInternetOn(context)) {

                     loginclick();
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();

                }


                break;

            case R.id.etEmail:
                // Both branches open the account picker, but exceptions from starting it are
                // caught only when primaryEmail is empty.
                if (primaryEmail.size() == 0) {
                    try {
                        pickUserAccount();
                    } catch (ActivityNotFoundException a) {
                        a.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    pickUserAccount();
                }
                break;


        }


    }

    /**
     * Checks run in order: name, email and mobile must be non-empty, and mobile must be at least
     * 10 characters. The first failure focuses that field, sets its error and stops. For example,
     * "98765" passes the empty check but fails at length 5 < 10. The email text is not checked for
     * format.
     */
    public void loginclick() {

        name = etName.getText().toString().trim();
        mobileno = etMobile.getText().toString().trim();
        email = etEmail.getText().toString().trim();


            if (name.equals("")) {
                etName.requestFocus();
                etName.setError(context.getResources().getString(R.string.sdk_please_enter_name));
            }

            else if (email.equals("")) {
                etEmail.requestFocus();
                etEmail.setError(context.getResources().getString(R.string.sdk_emailId));
            }

            else if (mobileno.equals("")) {
                etMobile.requestFocus();
                etMobile.setError(context.getResources().getString(R.string.sdk_mobile_no));
            }

            else if (mobileno.length() < 10) {
                etMobile.requestFocus();
                etMobile.setError(context.getResources().getString(R.string.sdk_mobile_no));
            }

            else {
                // These keys are the ones setDataIfSave reads back, so the entries survive leaving
                // and reopening the screen.
                AppPreferenceManager.getInstanced(context).setString("mobile", mobileno);
                AppPreferenceManager.getInstanced(context).setString("signup", name);

                callregisterApi();

            }


    }

    /**
     * A focused view is needed for its window token. When nothing has focus, the method returns
     * without doing anything.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public void pickUserAccount() {
        // No account is preselected and alwaysPrompt is false. The picker's chosen account name
        // comes back in onActivityResult under KEY_ACCOUNT_NAME.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                null, false, null, null, null, null);
        startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        try {
            // Results with code 100 go to the Truecaller SDK first. If it consumes them, the
            // method returns; otherwise the later branches do not match 100 and nothing else
            // happens.
            if (requestCode == 100) {
                Logger.d(TAG, "TrueCaller onActivityResult");
                if (trueSDK.onActivityResultObtained(this, resultCode, data))
                    return;
                else
                    Logger.e(TAG, "requestCode failure");

            }
            if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
                if (resultCode == RESULT_OK) {
                    // The email field is filled only when the result carries a non-null account
                    // name. A cancel shows a toast instead.
                    if (data != null && data.hasExtra(AccountManager.KEY_ACCOUNT_NAME)) {
                        String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        if (email != null) {
                            etEmail.setText(email);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, R.string.sdk_email_account_set_up, Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == REQUEST_CODE_TRUE_CALLER) {

            }


        } catch (NullPointerException n) {
            // Any failure while handling a result is only logged, so a bad result never closes the
            // screen.
            n.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the request from the validated fields and device data, encrypts its JSON with the
     * dynamic key for "register_key", and sends it asynchronously through Retrofit.
     */
    public void callregisterApi() {
        AppSignatureHelper signatureHelper = new AppSignatureHelper(context);
        ArrayList<String> appSignatures = signatureHelper.getAppSignatures();
        // An empty signature list leaves signature unchanged from any earlier call.
        if (appSignatures.size() > 0) {
            signature = appSignatures.get(0);
        }

        String devID = AndroidUtils.getAndroidId(context);
        String gaid = AppPreferenceManager.getInstanced(context).getString("googleAdId", "");

        // Only the exact run of spaces in the pattern is collapsed to one space. Shorter runs,
        // such as a double space between words, are left as they are.
        registerRequest.setFirstName(name.replaceAll("       ", " ").trim());
        registerRequest.setEmail(email);
        registerRequest.setMobileNo(mobileno);
        registerRequest.setLastName("");

        // deviceid is set only for a non-empty id, but serialno always receives devID, even when
        // it is null or empty.
        if (devID != null && devID.length() > 0) {
            registerRequest.setDeviceid(devID);
        }
        registerRequest.setSerialno(devID);
        registerRequest.setManufacturer(AndroidUtils.getDeviceBrandName());
        registerRequest.setModel(AndroidUtils.getDeviceModelName());
        registerRequest.setGaid(gaid);
        registerRequest.setSignature(signature);

        String keyName = "register_key";

        // If encryption throws, encryptedText stays null and that null is what signUpUser
        // receives.
        String encryptedText = null;
        KeyEncryptionHelper encryptionHelper = new KeyEncryptionHelper(context);
        String key = encryptionHelper.getDynamicKey(keyName);
        try {
            encryptedText = KeyEncryptionHelper.encryptionUtil(key, new Gson().toJson(registerRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.get(BaseURL.BASE_URL_V4)
                .create(ApiInterface.class)
                .signUpUser(encryptedText).enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                // A null body or a non-200 code does nothing, so the form stays open for another
                // try.
                if (response.body() != null) {
                    Logger.e(TAG, "response.body()" + response.body());
                    String loginResponse = response.body();
                    if (response.code() == 200) {
                        // With btnNext present, starts the OTP screen with the request JSON and
                        // the signature, and stores the mobile number under "mobileNumber".
                        if (btnNext != null) {
                            btnNext.setVisibility(View.VISIBLE);
                            Intent verify = new Intent(context, VerifyOtpActivity.class);
                            verify.putExtra("user_Info", new Gson().toJson(registerRequest));
                            verify.putExtra("keyHash", signature);
                            AppPreferenceManager.getInstanced(context).setString("mobileNumber",registerRequest.getMobileNo());
                            // The OTP screen and stage 1 are applied from Lollipop on. The
                            // screen still finishes on 200 whatever the API level.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                startActivity(verify);
                                AppPreferenceManager.getInstanced(context).setInt("signUpStatus", AppConstant.SIGNUPSTATUS.SignUpState);
                            }
                        }
                        // On 200 the screen closes even if btnNext was null and no OTP screen was
                        // started.
                        finish();
                    }
                }
            }

            @Override
            public void failure(String msg, int failureCode) {
                Logger.e(TAG, "error" + msg);
                if (btnNext != null) {
                    btnNext.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onNetworkFail(String message) {
                Logger.e(TAG, "network failure");
                if (btnNext != null) {
                    btnNext.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Starts SmsReadService. Any exception is swallowed so registration can still proceed without
     * it.
     */
    private void tryToReadSms() {
        try {
            Intent intent = new Intent(context, SmsReadService.class);
            context.startService(intent);
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the account picker.
        setDataIfSave();
    }

    /**
     * A saved name always overwrites the name field. A saved mobile fills only an empty field, so
     * a number already typed is not replaced.
     */
    private void setDataIfSave() {
        String name = AppPreferenceManager.getInstanced(context).getString("signup", "");
        String mobile = AppPreferenceManager.getInstanced(context).getString("mobile", "");

        if (name.length() > 0) {
            etName.setText(name);
        }

        if (mobile.length() > 0) {
            if (etMobile.getText().length() <= 0) {
                etMobile.setText(mobile);
            }
        }
    }

    /**
     * Fetches the instance-id token asynchronously and stores it under "userFcmId". The listener
     * is bound to this activity, so it is dropped when the activity stops.
     */
    private void initializeFirebase() {
        try {
            FirebaseApp.initializeApp(this);
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            if (instanceId != null) {
                instanceId.getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String refreshedToken = instanceIdResult.getToken();
                        Logger.e(TAG, "new token received");

                        AppPreferenceManager.getInstanced(context).setString("userFcmId", refreshedToken);
                    }
                });

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the banner for the APP_REGISTRATION slot into native_ad_container and registers this
     * activity for the ad callbacks.
     */
    private void loadFanAd() {
        String fanBannerId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.APP_REGISTRATION, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanBannerId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), AndroidUtils.initAdFanPreference());
        fanBannerAdHelper.setFanAdListener(this);
    }

    @Override
    public void onFanAdError(ArrayList<String> errorList) {


    }

    @Override
    public void onFanAdLoadded() {

    }
}
