/*
 * Renders wallet transfer entries as list rows, each showing the currency text plus the amount, a
 * formatted time and the activity details up to the first hyphen. During binding, one row opens
 * its ad slot: row 0 for a one-item list, row 1 for two or more. That holder is saved in a field,
 * and initAd is called. A remote setting chooses whether AdMob or the FAN banner loads first. If
 * FAN reports an error, AdMob is tried, and both loaders write into containers of the saved
 * holder.
 */
package belmevik.image.quiz.activity.game_wallet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.game_wallet.model.GameEarning;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;

public class TransferHistoryAdapter extends RecyclerView.Adapter<TransferHistoryAdapter.ViewHolder> implements FanNativeBannerListener, AdMobAdListener {

    Activity activity;
    List<GameEarning> trasferHistoryList;

    /**
     * Preference order for the ad helpers; initAdPreference replaces it with a fresh two-entry
     * list before each load, so earlier removals never leak into a new load.
     */
    private ArrayList<String> adList = new ArrayList<>();
    /**
     * Holder whose ad slot is currently open; onBindViewHolder must assign it before calling
     * initAd, since both loaders and the onFanAdError retry read its containers.
     */
    ViewHolder viewHolder;

    /**
     * Holds the row's text views plus the two ad targets: relativeAd for the AdMob banner and
     * native_ad_container for the FAN banner.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_CoinTag;
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvAmount;

        public LinearLayout ll_Ad;
        public RelativeLayout rl_item;

        public LinearLayout native_ad_container;
        public RelativeLayout relativeAd;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_walletItemTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tv_walletItemTime);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_itemWalletAmount);

            ll_Ad = (LinearLayout) itemView.findViewById(R.id.ll_Ad);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);

            native_ad_container = (LinearLayout) itemView.findViewById(R.id.native_ad_container);
            relativeAd = (RelativeLayout) itemView.findViewById(R.id.relativeAd);
        }
    }

    public TransferHistoryAdapter(Activity activity, List<GameEarning> trasferHistoryList) {
        this.activity = activity;
        this.trasferHistoryList = trasferHistoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.earn_and_transfer_history_game_wallte, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        GameEarning earning = trasferHistoryList.get(position);
        Double amount = earning.getAmount();
        String activityDetails = earning.getActivityDetails();
        Date startDate = earning.getDate();
        // doubleValue unboxes the amount, so a null amount throws NullPointerException here; 40.0
        // is shown as the currency text followed by "40.0".
        viewHolder.tvAmount.setText(activity.getResources().getString(R.string.Rss) + amount.doubleValue());
        viewHolder.tvTime.setText("" + getTime(startDate));
        if (activityDetails != null) {
            // The title keeps only the part before the first hyphen, e.g. "Transfer-7" becomes
            // "Transfer"; a string made only of hyphens splits into an empty array and stays as it
            // was.
            if (activityDetails.contains("-")) {
                String[] amountArray = activityDetails.split("-");
                if (amountArray.length > 0) {
                    activityDetails = amountArray[0];
                }
            }
        } else {
            activityDetails = "";
        }
        viewHolder.tvTitle.setText("" + activityDetails);

        /*
         * AD show
         * */
        viewHolder.ll_Ad.setVisibility(View.GONE);
        // A one-item list puts the ad under its only row; larger lists put it under the second
        // row; an empty list binds nothing.
        if (trasferHistoryList.size() == 1) {
            if (position == 0) {
                viewHolder.ll_Ad.setVisibility(View.VISIBLE);
                this.viewHolder = viewHolder;

                initAd();
            }
        }

        // Each time this position is bound again, initAd runs again and a fresh ad request starts.
        if (trasferHistoryList.size() == 2 || trasferHistoryList.size() > 2) {
            if (position == 1) {
                viewHolder.ll_Ad.setVisibility(View.VISIBLE);
                this.viewHolder = viewHolder;

                initAd();
            }
        }
    }

    @Override
    public int getItemCount() {
        return trasferHistoryList.size();
    }


    /**
     * Neither AdMob callback is acted on; only a FAN error leads to another load.
     */
    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> nativeAdsPreference) {

    }


    @Override
    public void onFanAdLoadded() {

    }

    /**
     * On a FAN error, AdMob is tried with the list the FAN helper passes back; loadAdMob strips
     * that list's first entry.
     */
    @Override
    public void onFanAdError(ArrayList<String> nativeAdsPreference) {
        loadAdMob(nativeAdsPreference);
    }

    /**
     * Produces 12-hour hours:minutes, the AM/PM marker, then day-month-year using the default
     * locale; a null date yields an empty string.
     */
    private String getTime(Date startDate) {
        if (startDate != null){
            SimpleDateFormat sd = new SimpleDateFormat("hh:mm:a | dd-MM-yyyy");
            String gameStartDate = null;
            /*format the date in sd formate*/
            gameStartDate = sd.format(startDate);
            System.out.println("converted Date to String: "+gameStartDate);
            return gameStartDate;
        }else {
            return "";
        }
    }

    /**
     * When isShowAd is true, AdMob is requested directly; otherwise FAN is requested, with AdMob
     * reached only through its error callback.
     */
    private void initAd() {

        // initialize preference ad list
        initAdPreference();

        //get config
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(activity);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }
    }

    public void initAdPreference() {

        adList = new ArrayList<>();
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * remove(0) discards the first preference, turning the fresh ["FANAD", "ADMOB"] from initAd
     * into ["ADMOB"]; the list must not be empty here or remove(0) throws.
     */
    private void loadAdMob(ArrayList<String> nativeAdsPreference) {
        nativeAdsPreference.remove(0);
        String adId_wallte_bnr = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Wallet_History_Small_Native, activity);
        AdMobBannerHelper admobHelperBackFill = new AdMobBannerHelper(activity, adId_wallte_bnr);
        admobHelperBackFill.setAdMobAdListener(this);
        admobHelperBackFill.loadBannerAd(viewHolder.relativeAd, nativeAdsPreference);
    }

    private void loadFanAd(ArrayList<String> nativeAdsPreference) {
        String fanBannerAd = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Wallet_History_Small_Native, activity);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(activity, fanBannerAd);
        // The FAN banner goes into native_ad_container of the saved holder, separate from the
        // relativeAd used by AdMob.
        fanBannerAdHelper.loadBannerAd(viewHolder.native_ad_container, nativeAdsPreference);
        fanBannerAdHelper.setFanAdListener(this);
    }
}
