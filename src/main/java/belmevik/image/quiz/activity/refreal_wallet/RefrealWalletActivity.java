/*
 * Shows the referral wallet screen by inflating its layout when the activity is created, with no
 * further logic.
 */
package belmevik.image.quiz.activity.refreal_wallet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import belmevik.image.quiz.R;

public class RefrealWalletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referal_wallet_activity);
    }
}
