/*
 * Verifies the sign-up SMS code. onCreate rebuilds the registration request from a JSON extra, and
 * verifyOtp is then fed from three sources: the button, a broadcast from SmsReadService, or a code
 * stored earlier for the same number less than MINUTES10 old. verifyOtp parses the code, encrypts
 * it as a JSON OTP under a key fetched by name and posts it. A reply with an id stores the user,
 * clears the stored code, records the sign-up step and moves on; any other outcome re-enables the
 * button.
 */
package belmevik.image.quiz.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import belmevik.image.quiz.BaseURL;
import belmevik.image.quiz.R;
import belmevik.image.quiz.encryption.KeyEncryptionHelper;
import belmevik.image.quiz.model.OTP;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.requestmodel.RegisterRequest;
import belmevik.image.quiz.service.SmsReadService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

/**
 * Sign-up step for the SMS code: the typed or read code is sent encrypted to user/verify; a
 * verified user is stored and goes on to the invite code screen.
 */
public class VerifyOtpActivity extends BaseActivity {
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others the activity
     * may make.
     */
    private static final int SMS_PERMISSION_REQUEST_CODE = 1003;
    private String TAG = VerifyOtpActivity.class.getSimpleName();
    Context context;
    RegisterRequest registerRequest;
    /**
     * Read from the intent and only logged here.
     */
    String keyHash;
    EditText etOtp;
    TextView tvOtpError;
    Button btnVerifyOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        context = this;
        Intent intent = getIntent();
        // A missing extra makes Gson return null, and the empty request below keeps the
        // getMobileNo calls from failing, though the number is then null.
        registerRequest = new Gson().fromJson(intent.getStringExtra("user_Info"), RegisterRequest.class);
        if (registerRequest == null) {
            registerRequest = new RegisterRequest();
        }
        keyHash = intent.getStringExtra("keyHash");
        Logger.e(TAG, "keyHash " + keyHash);

        etOtp = findViewById(R.id.etOtp);
        tvOtpError = findViewById(R.id.tvOtpError);
        btnVerifyOtp = findViewById(R.id.btnVerifyOtp);
        ((TextView) findViewById(R.id.tvOtpMobile)).setText(getString(R.string.screens_otp_sent_to, registerRequest.getMobileNo()));
        btnVerifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp(etOtp.getText().toString().trim());
            }
        });
        // Registered before the reader starts, so a broadcast sent right after the start is not
        // missed; onDestroy unregisters it.
        registerReceiver(otpReceiver, new IntentFilter(SmsReadService.ACTION_OTP_RECEIVED));
        // The SMS reaches the service only with RECEIVE_SMS granted; refused, the typed code still works.
        if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            startSmsReader();
        } else {
            // The answer arrives in onRequestPermissionsResult, which starts the reader only when
            // it is granted.
            requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, SMS_PERMISSION_REQUEST_CODE);
        }
        // A code the service read before this screen was listening.
        OTP stored = (OTP) AppPreferenceManager.getInstanced(context).getObject(AppConstant.PreferenceKey.OTPHolder, OTP.class);
        // Accepted only for the same mobile number and only while younger than MINUTES10; a stored
        // entry without a number is skipped.
        if (stored != null && stored.getMobileNo() != null && stored.getMobileNo().equals(registerRequest.getMobileNo())
                && System.currentTimeMillis() - stored.getOtpTime() < AppConstant.TIMECONSTANT.MINUTES10) {
            onCodeRead(String.valueOf(stored.getOtp()));
        }
    }

    private void startSmsReader() {
        try {
            // startService can throw, for example when the app may not start services from the
            // background; the catch leaves manual entry working.
            startService(new Intent(context, SmsReadService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted; only the first entry is
        // checked because only one permission is asked for.
        if (requestCode == SMS_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startSmsReader();
        }
    }

    BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCodeRead(intent.getStringExtra(SmsReadService.EXTRA_OTP));
        }
    };

    private void onCodeRead(String code) {
        // An enabled button doubles as "no request in flight", so a code arriving mid-request is
        // ignored instead of being sent twice.
        if (code != null && !isFinishing() && btnVerifyOtp.isEnabled()) {
            etOtp.setText(code);
            verifyOtp(code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(otpReceiver);
    }

    public void verifyOtp(String code) {
        tvOtpError.setVisibility(View.GONE);
        // Offline, it returns before the button is disabled, so the user can simply retry.
        if (!AndroidUtils.isInternetOn(context)) {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        OTP otp = new OTP();
        try {
            // Empty or non-numeric text goes to showError. Parsing as a long drops leading zeros:
            // "0123" is sent as 123.
            otp.setOtp(Long.parseLong(code));
        } catch (NumberFormatException e) {
            showError();
            return;
        }
        otp.setMobileNo(registerRequest.getMobileNo());
        // otpTime records when the code was sent, not when the SMS arrived.
        otp.setOtpTime(System.currentTimeMillis());

        String encryptedText = null;
        String key = new KeyEncryptionHelper(context).getDynamicKey(KeyEncryptionHelper.AESCrypto.OTP_ENCRYPT_KEY);
        try {
            encryptedText = KeyEncryptionHelper.encryptionUtil(key, new Gson().toJson(otp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disabled before the request so repeated taps and late SMS codes cannot start a second
        // call; showError and onNetworkFail enable it again.
        btnVerifyOtp.setEnabled(false);
        showProgressCancelable(false, context);
        ApiClient.get(BaseURL.BASE_URL_V4)
                .create(ApiInterface.class)
                .verifyUser(encryptedText).enqueue(new Callback<VerifyOtpResponse>() {
            @Override
            public void success(Response<VerifyOtpResponse> response) {
                dismissProgress();
                VerifyOtpResponse user = response.body();
                // Only a body with a non-null id counts as verified; a successful HTTP reply
                // without one is treated like a wrong code.
                if (user != null && user.getId() != null) {
                    onVerified(user);
                } else {
                    showError();
                }
            }

            @Override
            public void failure(String message, int code) {
                Logger.e(TAG, "verify " + code + " " + message);
                dismissProgress();
                showError();
            }

            @Override
            public void onNetworkFail(String message) {
                Logger.e(TAG, "network failure " + message);
                dismissProgress();
                // A network failure shows the connection message, not the wrong-code text, since
                // the code was never checked.
                btnVerifyOtp.setEnabled(true);
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onVerified(VerifyOtpResponse user) {
        AndroidUtils.setUser(context, user);
        // Overwrites the stored code so it cannot be auto-submitted again on a later visit.
        AppPreferenceManager.getInstanced(context).setString(AppConstant.PreferenceKey.OTPHolder, "");
        // Records that sign-up has reached the referral step.
        AppPreferenceManager.getInstanced(context).setInt("signUpStatus", AppConstant.SIGNUPSTATUS.ReferalState);
        Intent intent = new Intent(context, InviteCodeActivity.class);
        intent.putExtra("USERID", user.getId());
        startActivity(intent);
        // Finishing stops back navigation from returning to this code screen.
        finish();
    }

    private void showError() {
        btnVerifyOtp.setEnabled(true);
        tvOtpError.setVisibility(View.VISIBLE);
        Toast.makeText(context, R.string.screens_otp_wrong, Toast.LENGTH_SHORT).show();
    }
}
