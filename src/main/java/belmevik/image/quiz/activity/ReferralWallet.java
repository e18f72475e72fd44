/*
 * Shows the user's referral balance from the cached wallet and, once the referral history is
 * fetched, two tabs of earning and transfer history. onCreate shows the balance and starts the
 * request. While the request runs, the WhorlView replaces the pager container. The result comes
 * back through the RefrealWalletCallback methods, which hide the spinner; on success the list goes
 * into TemporaryCache before the tab pager is built. The transfer button opens TransferActivity in
 * redemption mode.
 */
package belmevik.image.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.AppFragmentAdapter;
import belmevik.image.quiz.fragment.ReferralEarningFragment;
import belmevik.image.quiz.fragment.ReferralTransferFragment;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.helper.ReferralWalletObserver;
import belmevik.image.quiz.listener.RefrealWalletCallback;
import belmevik.image.quiz.model.CoinHistory;
import belmevik.image.quiz.model.GameEarnning;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.TemporaryCache;
import belmevik.image.quiz.whorlView.WhorlView;

public class ReferralWallet extends AppCompatActivity implements RefrealWalletCallback, View.OnClickListener {

    ViewPager viewPager;
    TabLayout tabLayout;
    Button tv_Game_Transfer;
    LinearLayout linearViewPager;
    TextView tv_getCoinTag, tv_referralAmount;
    WhorlView whorlView;
    double refrealBalance;
    private String TAG = CoinWalletActivity.class.getSimpleName();
    private ArrayList<CoinHistory> coinHistories = new ArrayList<CoinHistory>();
    /**
     * Captured in doOnSubscribe and disposed in onDestroy, so a response that arrives after the
     * screen is gone is not delivered to it.
     */
    private Disposable historyDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_wallet);

        initUI();
        // Without a cached wallet, the balance text keeps its layout value.
        UserWallet userWallet = AndroidUtils.getUserWallet(this);
        if (userWallet != null) {
            refrealBalance = userWallet.getReferralBalance();
            // Example: a balance of 25.5 is shown as the R.string.Rs text followed by "25.5".
            tv_referralAmount.setText(getString(R.string.Rs) + refrealBalance);
        }

        getGameWalletHistory();
    }

    public void initUI() {
        linearViewPager = findViewById(R.id.linearViewPager);
        whorlView = findViewById(R.id.whorlView);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tv_Game_Transfer = findViewById(R.id.tv_Game_Transfer);
        tv_referralAmount = findViewById(R.id.tv_referralAmount);
        tv_getCoinTag = findViewById(R.id.tv_getCoinTag);

        ImageView iv_backButton = findViewById(R.id.iv_backButton);
        ImageView iv_walletIcon = findViewById(R.id.iv_walletIcon);

        GlideHelper.setImageDrawable(this, R.drawable.sdk_back_arrow, iv_backButton);
        GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_wallet, iv_walletIcon);
        tv_Game_Transfer.setOnClickListener(this);
    }

    public void onBackClick(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds the two tabs in order, earning history then transfer history, and links the TabLayout
     * to the pager. Any exception is only printed, leaving the pager without tabs.
     */
    private void setCoinViewPager() {
        try {
            AppFragmentAdapter mAppFragmentAdapter = new AppFragmentAdapter(getSupportFragmentManager());
            mAppFragmentAdapter.addFragment(ReferralEarningFragment.newInstance(), getString(R.string.sdk_EarningHistory));

            mAppFragmentAdapter.addFragment(ReferralTransferFragment.newInstance(), getString(R.string.sdk_TransferHistory));
            viewPager.setAdapter(mAppFragmentAdapter);

            tabLayout.setupWithViewPager(viewPager);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With no cached user, no request is made and the spinner never appears, so the pager area
     * stays visible but empty.
     */
    private void getGameWalletHistory() {
        VerifyOtpResponse userData = AndroidUtils.getUser(this);
        if (userData != null) {
            String uid = userData.getId();
            showProgress();

            ReferralWalletObserver walletObserver = new ReferralWalletObserver(this);
            // ReferralWalletObserver receives this activity as its RefrealWalletCallback.
            ApiInterface apiService = ApiClient.get("https://api.quizapp.example/api/v1/").create(ApiInterface.class);

            // The request runs on the io scheduler and its result is observed on the main thread,
            // so the callbacks can touch views.
            apiService.getReferalHistory(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable d) {
                            historyDisposable = d;
                        }
                    })
                    .subscribe(walletObserver);

        }
    }

    @Override
    public void loadReferralWalletDetails(ArrayList<GameEarnning> referralEarnning) {
        // The spinner is hidden on both outcomes. A null list leaves the pager container visible
        // without tabs.
        dismissProgress();
        if (referralEarnning != null) {
            // The earnings are cached before the pager and its fragments are created.
            TemporaryCache.getInstance().setReferalEarning(referralEarnning);
            setCoinViewPager();

        }
    }

    @Override
    public void onFailedToLoadReferralDetails() {
        dismissProgress();
    }

    /**
     * The spinner and the pager container swap visibility, so only one shows at a time.
     */
    private void showProgress() {
        if (whorlView != null) {
            whorlView.setVisibility(View.VISIBLE);
            linearViewPager.setVisibility(View.GONE);
            whorlView.start();
        }
    }

    private void dismissProgress() {
        if (whorlView != null) {
            whorlView.stop();
            whorlView.setVisibility(View.GONE);
            linearViewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_Game_Transfer) {
            onTransferWalletMoney();

        }
    }

    public void onTransferWalletMoney() {
        Intent intent = new Intent(this, TransferActivity.class);
        // The redemption flag is true, and the extra names this class as the screen that opened
        // the transfer.
        intent.putExtra(TransferActivity.TAG_REDEEMPTION_TYPE, true);
        intent.putExtra("coming_activity", ReferralWallet.class.getName());
        startActivity(intent);
    }

}
