/*
 * Sends a recharge transfer for the signed-in user. The constructor reads the wallet balance, user
 * id and stored mobile number once, and onTransferProceed checks the amount against that balance
 * and the connection before posting the request with Retrofit. A non-cancelable progress dialog
 * covers the call. A reply matching one of three fixed messages is shown in a dialog, any other
 * non-null reply counts as success and opens TransferResultActivity, and a 401 failure signs the
 * user out and closes the task's activities. The context must be a GameWalletTransfer activity,
 * because it is cast to one on success and on 401.
 */
package belmevik.image.quiz.activity.game_wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import belmevik.image.quiz.activity.TransferResultActivity;
import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.dialog.DialogRechargeResponse;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class RechargeRequestHelper {
    private String TAG = RechargeRequestHelper.class.getSimpleName();
    private Context context;
    /**
     * Balance captured at construction; it stays 0 if no wallet is saved and is not refreshed
     * afterwards.
     */
    private double userBalance;
    private String userId, mobile;
    private DialogProgress dialogProgress;

    public RechargeRequestHelper(Context context) {
        this.context = context;
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if (userWallet != null) {
            userBalance = userWallet.getWalletBalanec();
        }
        VerifyOtpResponse verifyOtpResponse = AndroidUtils.getUser(context);
        if (verifyOtpResponse != null) {
            userId = verifyOtpResponse.getId();
            mobile = AppPreferenceManager.getInstanced(this.context).getString("mobileNumber", "");
            Log.d(TAG, "RechargeRequestHelper: " + userId + "" +
                    "  Number=" + mobile);
        }
    }

    private boolean checkBalance(int amount) {
        // An amount equal to the balance passes and only a larger one fails: with a balance of
        // 50.0, 50 passes, while 51 shows the low-balance toast and returns false.
        boolean ifBalance = true;
        if (amount > userBalance) {
            Toast.makeText(context, "Low Balance", Toast.LENGTH_LONG).show();
            ifBalance = false;
        }
        return ifBalance;
    }

    public void onTransferProceed(int amount) {
        Log.d(TAG, "onTransferProceed: " + amount + userId);
        // Balance is checked before connectivity, so a low balance is reported even when offline.
        if (checkBalance(amount)) {
            if (AndroidUtils.isInternetOn(context)) {
                rechargeRequest(userId, amount);
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        }
    }


    private void rechargeRequest(String id, int amount) {
        // Shown before the call is queued; each callback path dismisses it.
        showProgress();
        ApiInterface apiInterface = ApiClient.get("https://api2.quizapp.example/api/v4/").create(ApiInterface.class);
        Call<String> userUpload = apiInterface.rechargeRequest(id, amount);
        userUpload.enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                dismissProgress();
                Log.e(TAG, "response" + response.body());
                // With a null body, closing the progress dialog is the only effect.
                if (response.body() != null) {
                    String responseStr = response.body();
                    // Replies are compared against three fixed messages, ignoring case, and each
                    // one is shown to the user in a dialog; the dialog is skipped if the activity
                    // is already finishing.
                    if (responseStr.equalsIgnoreCase("You Don't have PayTM wallet with this number, Please create one!")) {
                        DialogRechargeResponse dialog = new DialogRechargeResponse(context, responseStr);
                        if (context != null && !((Activity) context).isFinishing()) {
                            dialog.show();
                        }
                    } else if (responseStr.equalsIgnoreCase("Please Contact Example Quiz Team")) {
                        DialogRechargeResponse dialog = new DialogRechargeResponse(context, responseStr);
                        if (context != null && !((Activity) context).isFinishing()) {
                            dialog.show();
                        }
                    } else if (responseStr.equalsIgnoreCase("Your PayTM wallet is not active!")) {
                        DialogRechargeResponse dialog = new DialogRechargeResponse(context, responseStr);
                        if (context != null && !((Activity) context).isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        // Any other reply text counts as a successful transfer, and the amount is
                        // passed on as a string.
                        openFinishIntent("" + amount, mobile);
                    }
                }
            }

            @Override
            public void failure(String str, int errorStatusCode) {
                Logger.e(TAG, "error str" + str);
                Logger.e(TAG, "error code" + errorStatusCode);
                if (errorStatusCode == 401) {
                    // user unauthorized: sign out and close all activities
                    SignOutHelper signOutHelper = new SignOutHelper();
                    signOutHelper.signOut();
                    ((GameWalletTransfer) context).finishAffinity();
                } else {
                    // Other failures show the error text in the same response dialog.
                    showGeneralPopUp(str);
                }
                dismissProgress();
            }

            @Override
            public void onNetworkFail(String str) {
                // A network failure only closes the progress dialog, and no message is shown here.
                dismissProgress();
            }
        });
    }

    private void showProgress() {
        // The dialog is created once and reused, and it is made non-cancelable so the user cannot
        // dismiss it while the request runs.
        if (dialogProgress == null)
            dialogProgress = new DialogProgress(context, false);
        if (!dialogProgress.isShowing()) {
            dialogProgress.show();
        }
        dialogProgress.setCancelable(false);
    }

    private void dismissProgress() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    private void openFinishIntent(String amount, String mobileNumber) {
        // Passes the amount, a success flag, the target number and the current time to the result
        // screen, then finishes the transfer screen so Back does not return to it.
        Intent transferIntent = new Intent(context, TransferResultActivity.class);
        transferIntent
                .putExtra("ARG_TRANSFER_AMOUNT", amount);
        transferIntent.putExtra("ARG_TRANSFER_RESULT",
                true);
        transferIntent.putExtra(
                "ARG_TRANSFER_TO_MOBILE", mobileNumber);
        transferIntent.putExtra(
                "ARG_TRANSFER_TIME_STAMP",
                System.currentTimeMillis());
        context.startActivity(transferIntent);
        ((GameWalletTransfer) context).finish();
    }

    private void showGeneralPopUp(String str) {
        DialogRechargeResponse dialog = new DialogRechargeResponse(context, str);
        // The dialog is shown only while the activity is not finishing, so it is never opened on a
        // screen that is closing.
        if (context != null && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }
}
