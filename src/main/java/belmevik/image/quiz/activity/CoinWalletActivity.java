/*
 * Shows the user's coin balance and, once the server returns the coin history, a two-tab pager of
 * earning and spending history. The balance comes from the locally stored wallet at start-up. The
 * history request runs on an I/O thread with its result observed on the main thread, and the
 * activity passes itself to CoinWalletObserver as the CoinWalletCallback. loadCoinWalletDetails
 * puts the list into TemporaryCache before building the pager, and both callbacks end the
 * WhorlView spinner that hides the pager while the request runs. Tapping the get-coin tag opens
 * GetFreeCoinActivity.
 */
package belmevik.image.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.AppFragmentAdapter;
import belmevik.image.quiz.fragment.CoinEarningFragment;
import belmevik.image.quiz.fragment.CoinUseFragment;
import belmevik.image.quiz.helper.CoinWalletObserver;
import belmevik.image.quiz.listener.CoinWalletCallback;
import belmevik.image.quiz.model.CoinHistory;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.TemporaryCache;
import belmevik.image.quiz.whorlView.WhorlView;

public class CoinWalletActivity extends AppCompatActivity implements CoinWalletCallback, View.OnClickListener {

    LinearLayout linearViewPager;
    TabLayout tabLayout;
    ViewPager viewPager;
    WhorlView whorlView;
    TextView tv_walletAmount, tv_getCoinTag;
    /**
     * Balance read from the stored wallet; it stays 0 when no wallet is stored, and then the
     * amount view keeps its layout text.
     */
    long coinBalance;
    private String TAG = CoinWalletActivity.class.getSimpleName();
    /**
     * Accumulates every batch passed to loadCoinWalletDetails and is handed to TemporaryCache
     * after each append.
     */
    private ArrayList<CoinHistory> coinHistoriesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_wallet);
        // Views must be bound before the balance is written and before showProgress, which checks
        // whorlView and hides linearViewPager.
        initUI();
        UserWallet userWallet = AndroidUtils.getUserWallet(this);
        if (userWallet != null) {
            coinBalance = userWallet.getCoinBalance();
            // Concatenating with an empty string turns the long into text, e.g. 250 becomes "250".
            tv_walletAmount.setText(coinBalance + "");
        }
        // Offline, only the stored balance is shown: the spinner never starts and the pager is
        // never built.
        if (AndroidUtils.isInternetOn(CoinWalletActivity.this)) {
            getCoinEarnHistory();
        } else {
            Toast.makeText(CoinWalletActivity.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    public void initUI() {
        linearViewPager = (LinearLayout) findViewById(R.id.linearViewPager);
        whorlView = (WhorlView) findViewById(R.id.whorlView);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tv_walletAmount = findViewById(R.id.tv_walletAmount);
        tv_getCoinTag = (TextView) findViewById(R.id.tv_getCoinTag);
        tv_getCoinTag.setOnClickListener(this);
    }

    /*
     * Coin view pager
     * */
    private void setCoinViewPager() {

        TabLayout tabs = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        try {
            // Tab order follows insertion: earning history first, coin use second. Both catch
            // blocks only print the trace, leaving the pager without an adapter.
            AppFragmentAdapter adapter = new AppFragmentAdapter(getSupportFragmentManager());
            adapter.addFragment(CoinEarningFragment.newInstance(), getString(R.string.sdk_EarningHistory));
            adapter.addFragment(CoinUseFragment.newInstance(), getString(R.string.sdk_CoinWalletHistory));
            viewPager.setAdapter(adapter);
            tabs.setupWithViewPager(viewPager);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCoinEarnHistory() {
        // Hides the pager before the request so that it reappears only through dismissProgress.
        showProgress();
        VerifyOtpResponse user = AndroidUtils.getUser(this);
        if (user != null) {
            String id = user.getId();
            Log.d(TAG, "getCoinEarnHistory: " + id);
            CoinWalletObserver coinWalletObserver = new CoinWalletObserver(this);
            ApiClient.get("http://service.example/api/v1/").create(ApiInterface.class)
                    .getCoinHistory(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(coinWalletObserver);
        } else {
            // With no stored user no request is made, so no callback will arrive and the spinner
            // is stopped here.
            dismissProgress();
        }
    }

    @Override
    public void loadCoinWalletDetails(ArrayList<CoinHistory> coinHistories) {
        dismissProgress();
        // An empty result still reveals the pager area through dismissProgress but attaches no
        // adapter, so no tabs appear.
        if (coinHistories.size() > 0) {
            coinHistoriesList.addAll(coinHistories);
            // The cache is filled before setCoinViewPager creates the fragments.
            TemporaryCache.getInstance().setCoinHistories(coinHistoriesList);
            setCoinViewPager();
        }
    }


    @Override
    public void onFailedToLoadCoinWalletDetails() {
        dismissProgress();
    }

    /*
     * Show progress view
     * */
    private void showProgress() {

        // Skipping when the spinner is already circling keeps a second call from restarting the
        // animation.
        if (whorlView != null && !whorlView.isCircling()) {
            whorlView.setVisibility(View.VISIBLE);
            linearViewPager.setVisibility(View.GONE);
            whorlView.start();
        }
    }

    //Dismissing progress view //
    public void dismissProgress() {

        // Runs on success and failure alike, so the pager container becomes visible even when it
        // has no adapter.
        if (whorlView != null) {
            whorlView.stop();
            whorlView.setVisibility(View.GONE);
            linearViewPager.setVisibility(View.VISIBLE);
        }
    }

    //Click handler //
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_getCoinTag) {
            openGetFreeCoinActivity();
        }

    }

    public void openGetFreeCoinActivity() {
        Intent intent = new Intent(this, GetFreeCoinActivity.class);
        startActivity(intent);
    }

    public void onBackClick(View view) {
        finish();
    }

}
