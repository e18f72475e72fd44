/*
 * Shows the outcome of a wallet transfer from the extras that TransferActivity puts in its intent.
 * Without the result extra the screen closes at once. With it, either the success or the failure
 * layout is shown, and success also fills in the amount and number and opens the rating pop-up.
 */
package belmevik.image.quiz.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belmevik.image.quiz.R;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.helper.RatingHelper;

public class TransferResultActivity extends AppCompatActivity {

    /**
     * These keys must match the ones TransferActivity.openFinishIntent writes.
     */
    public static final String ARG_TRANSFER_RESULT = "ARG_TRANSFER_RESULT";
    public static final String ARG_TRANSFER_AMOUNT = "ARG_TRANSFER_AMOUNT";
    public static final String ARG_TRANSFER_TO_MOBILE = "ARG_TRANSFER_TO_MOBILE";
    public static final String ARG_TRANSFER_TIME_STAMP = "ARG_TRANSFER_TIME_STAMP";

    boolean transferResult;
    String transferAmount,transferToMobile;
    long timeStamp;

    TextView tvPaytmFailsMsg;
    String redeemptionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_transfer_result);
        tvPaytmFailsMsg = (TextView)findViewById(R.id.tvPaytmFailsMsg);

        // Only the presence of the result flag is checked; the other extras are read as they are.
        if (getIntent().hasExtra(ARG_TRANSFER_RESULT)) {
            this.transferResult = getIntent().getBooleanExtra(ARG_TRANSFER_RESULT, false);
            this.transferAmount = getIntent().getStringExtra(ARG_TRANSFER_AMOUNT);
            this.transferToMobile= getIntent().getStringExtra(ARG_TRANSFER_TO_MOBILE);
            // Falls back to the current time when no time stamp was passed.
            this.timeStamp = getIntent().getLongExtra(ARG_TRANSFER_TIME_STAMP, System.currentTimeMillis());
            if (transferResult) {
                initTransferSuccessUI();

                // A failure in the rating pop-up is caught, so the success layout stays on screen.
                try {
                    openRatingHelper();

                } catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                initTransferFailUI();
            }
        }else {
            finish();
        }

    }

    private void openRatingHelper() {
        RatingHelper ratingHelper = new RatingHelper(this);
        ratingHelper.showLikePopUp();
    }

    private void initTransferFailUI() {
        findViewById(R.id.ll_paytmSuccess).setVisibility(View.GONE);
        findViewById(R.id.ll_paytmFail).setVisibility(View.VISIBLE);
        GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_transfer_fail, (ImageView) findViewById(R.id.iv_paytmFail));
    }

    private void initTransferSuccessUI() {

        findViewById(R.id.ll_paytmSuccess).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_paytmFail).setVisibility(View.GONE);

        GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_transfer_success, (ImageView) findViewById(R.id.iv_paytmSuccess));
        ((TextView) findViewById(R.id.tv_transferredAmount)).setText(transferAmount);
        ((TextView) findViewById(R.id.tv_transferredTOMobile)).setText(transferToMobile);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }

        return true;
    }
}
