/*
 * Shows the user's wallet balance and two history tabs, earnings and transfers, and opens a
 * transfer screen from a button. onCreate inflates the layout, and initUI binds the views, shows
 * the stored balance and builds the tab pager. When the device is online, initUI then requests the
 * game wallet history on an RxJava io thread and delivers it on the main thread to a
 * GameWalletObserver. That observer reports back through GameWalletCallback: on success the
 * entries are appended to the local list, published to TemporaryCache and the pager is rebuilt.
 * While the request runs, the WhorlView spinner replaces the pager container, and dismissProgress
 * swaps them back.
 */
package belmevik.image.quiz.activity.game_wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.game_wallet.fragment.GameEarningFragment;
import belmevik.image.quiz.activity.game_wallet.fragment.GameTRNHistoryFragment;
import belmevik.image.quiz.activity.game_wallet.model.GameEarning;
import belmevik.image.quiz.activity.game_wallet.observer.GameWalletObserver;
import belmevik.image.quiz.adapter.AppFragmentAdapter;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.TemporaryCache;
import belmevik.image.quiz.views.AppButton;
import belmevik.image.quiz.whorlView.WhorlView;

/**
 * Acts as its own callback for the history request and as the click listener for the transfer
 * button.
 */
public class GameWalletActivity extends AppCompatActivity implements GameWalletCallback, View.OnClickListener
{

    WhorlView whorlView;
    LinearLayout linearViewPager;
    private TextView tv_walletAmount;
    LinearLayout ll_Ad;
    AppButton tv_Game_Transfer;
    CardView card_above;


    /**
     * Collects every history batch delivered. It is never cleared here, so each successful load
     * adds to the earlier entries.
     */
    private ArrayList<GameEarning> gameEarnningArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_wallte_activity);
        initUI();
    }

    private void initUI() {
//set Image Back Arrow
        GlideHelper.setImageDrawable(this, R.drawable.sdk_back_arrow, (ImageView) findViewById(R.id.iv_backButton));
//set Image Wallet
        GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_wallet, (ImageView) findViewById(R.id.iv_walletIcon));

        whorlView = findViewById(R.id.whorlView);
        linearViewPager = findViewById(R.id.linearViewPager);
        tv_Game_Transfer = findViewById(R.id.tv_Game_Transfer);
        // The transfer button is the only view given this listener, and onClick still checks the
        // ID.
        tv_Game_Transfer.setOnClickListener(this);
        ll_Ad = findViewById(R.id.ll_Ad);
        card_above=findViewById(R.id.card_above);
        // The pager is first built with whatever is available now and rebuilt after a successful
        // history load.
        setWalletDetails();
        setViewPager();
        // When offline, only a toast appears: no request is sent and no progress is shown, so the
        // pager stays visible.
        if (AndroidUtils.isInternetOn(this)) {
            getGameWalletHistory();
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }


    private void setWalletDetails() {
        // Any exception in here is swallowed, and the balance text keeps its layout value.
        try {
            UserWallet data = AndroidUtils.getUserWallet(this);
            if (data != null) {
                // The balance view is bound only when a wallet is stored, so with no wallet the
                // text is never set.
                tv_walletAmount = findViewById(R.id.tv_walletAmount);
                double walletBal = data.getWalletBalanec();
                Log.d("wallet", "setWalletDetails: " + walletBal);
                // Two decimals are always shown, so a balance of 12.5 becomes "12.50" before it is
                // placed into the R.string.rs template.
                String result = getString(R.string.rs, "" + String.format("%.2f", walletBal));
                if (tv_walletAmount != null) {
                    tv_walletAmount.setText("" + result);
                }
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    private void setViewPager() {
        // Each call creates a new adapter with new fragment instances, replacing the old ones, and
        // any exception leaves the pager as it was.
        try {
            TabLayout tabLayout = findViewById(R.id.tabLayout);
            ViewPager viewPager = findViewById(R.id.viewPager);
            AppFragmentAdapter gameZoneFragmentAdapter = new AppFragmentAdapter(getSupportFragmentManager());

            // Tab order: earnings history first, transfer history second.
            gameZoneFragmentAdapter.addFragment(GameEarningFragment.newInstance(), getString(R.string.sdk_EarningHistory));
            gameZoneFragmentAdapter.addFragment(GameTRNHistoryFragment.newInstance(), getString(R.string.sdk_TransferHistory));
            viewPager.setAdapter(gameZoneFragmentAdapter);
            tabLayout.setupWithViewPager(viewPager);

        } catch (Exception ex) {
            // do nothing
        }

    }

    public void onBackClick(View view) {
        finish();
    }

    private void getGameWalletHistory() {
        // Progress is shown before the user check. When no user is stored, no request is made
        // and the progress is dismissed.
        showProgress();
        // The history request needs the stored user's ID, and with no stored user no request is
        // made.
        VerifyOtpResponse user = AndroidUtils.getUser(this);
        if (user != null)
        {
            String userId = user.getId();
            GameWalletObserver gameWalletObserver = new GameWalletObserver(this);
            // The call runs on an io thread, and results reach the observer on the main thread,
            // where the callbacks touch views.
            ApiClient.get("https://api2.quizhost.example/api/v1/")
                    .create(ApiInterface.class)
                    .getGameWalletHistory(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameWalletObserver);
        } else {
            dismissProgress();
        }
    }

    @Override
    public void onFailedToLoadGameWalletDetails() {
        // A failure only hides the spinner, and the tabs keep their current content.
        dismissProgress();
    }

    @Override
    public void loadGameWalletDetails(ArrayList<GameEarning> dataArr) {
        dismissProgress();
        // The accumulated list is published to the cache before setViewPager creates the new
        // fragments.
        gameEarnningArrayList.addAll(dataArr);
        TemporaryCache.getInstance().setGameHistories(gameEarnningArrayList);
        setViewPager();
    }


    private void showProgress() {
        if (whorlView != null) {
            // A spinner that is already running is not restarted, and the pager container stays
            // hidden while it spins.
            if (!whorlView.isCircling()) {
                whorlView.setVisibility(View.VISIBLE);
                linearViewPager.setVisibility(View.GONE);
                whorlView.start();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_Game_Transfer) {
            openGameWalletMoneyTransfer();
        }

    }

    public void openGameWalletMoneyTransfer() {
        Intent intent = new Intent(this, GameWalletTransfer.class);
        startActivity(intent);

    }

    /**
     * Stops the spinner without checking whether it is running, then shows the pager container
     * again.
     */
    public void dismissProgress() {
        if (whorlView != null) {
            whorlView.stop();
            whorlView.setVisibility(View.GONE);
            linearViewPager.setVisibility(View.VISIBLE);
        }
    }
}
