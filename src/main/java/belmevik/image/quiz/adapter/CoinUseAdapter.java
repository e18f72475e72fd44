/*
 * Binds CoinHistory entries for spent coins to wallet rows that show the amount, a formatted time
 * and a shortened activity description. One row also gets a native ad: row 0 for a single entry,
 * or row 1 otherwise. Binding that row stores its holder in viewHolder and calls initAd, which
 * rebuilds adList. A Firebase configuration flag then selects an AdMob or a FAN banner for that
 * holder's containers. Every ad callback here is empty, so a FAN error leads to no AdMob attempt.
 */
package belmevik.image.quiz.adapter;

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
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.model.CoinHistory;

public class CoinUseAdapter extends RecyclerView.Adapter<CoinUseAdapter.ViewHolder> implements FanNativeBannerListener, AdMobAdListener {

    List<CoinHistory> coinHistoryList;
    /**
     * Ordered network names, "FANAD" then "ADMOB", which initAdPreference rebuilds on every ad
     * bind.
     */
    private ArrayList<String> adList = new ArrayList<>();
    Activity activity;

    public CoinUseAdapter(Activity activity, List<CoinHistory> coinHistoryList) {
        this.activity = activity;
        this.coinHistoryList = coinHistoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_coin_earning, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }
    /**
     * Holds the last holder bound to the ad row, whose containers the two load methods fill. It
     * must be assigned before initAd.
     */
    ViewHolder viewHolder;
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Integer coins = coinHistoryList.get(position).getCoins();
        String details = coinHistoryList.get(position).getActivityDetails();
        Date data = coinHistoryList.get(position).getDate();
        holder.tvAmount.setText(coins + "");
        holder.tvTime.setText(getTime(data) + "");
        // Shortens "Quiz win-level 3" to "Quiz win" by keeping the part before the first hyphen. A
        // null description becomes empty.
        if (details != null) {
            if (details.contains("-")) {
                String[] split = details.split("-");
                if (split.length > 0) {
                    details = split[0];
                }
            }
        } else  {
            details = "";
        }
        holder.tvTitle.setText((details != null ? details : "") + "");
        holder.setCoinTagText(activity.getString(R.string.sdk_coin_tag));
        // The container is hidden first because recycled holders may still show an ad from an
        // earlier position.
        holder.ll_Ad.setVisibility(View.GONE);
        // A single-entry list shows the ad in row 0. For two or more entries the second test,
        // which means size >= 2, places it in row 1.
        if (coinHistoryList.size() == 1 && position == 0) {
            holder.ll_Ad.setVisibility(View.VISIBLE);
            viewHolder = holder;
            initAd();
        }
        if ((coinHistoryList.size() == 2 || coinHistoryList.size() > 2) && position == 1) {
            holder.ll_Ad.setVisibility(View.VISIBLE);
            viewHolder = holder;
            initAd();
        }
    }

    @Override
    public int getItemCount() {
        return coinHistoryList.size();
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are looked up from itemView after super(view) runs.
         */
        public TextView tvTitle = itemView.findViewById(R.id.tv_walletItemTitle);
        public TextView tvTime = itemView.findViewById(R.id.tv_walletItemTime);
        public TextView tvAmount = itemView.findViewById(R.id.tv_itemWalletAmount);
        private TextView tv_CoinTag = itemView.findViewById(R.id.tv_walletCoinEarnUseTag);
        public LinearLayout ll_Ad = itemView.findViewById(R.id.ll_Ad);
        public RelativeLayout rl_item = itemView.findViewById(R.id.rl_item);
        public LinearLayout native_ad_container = itemView.findViewById(R.id.native_ad_container);
        public RelativeLayout relativeAd = itemView.findViewById(R.id.relativeAd);

        public ViewHolder(View view) {
            super(view);

        }

        /**
         * Ignores a NullPointerException raised when the layout lacks the tag view.
         */
        public void setCoinTagText(String str) {
            try {
                tv_CoinTag.setText(str);
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Returns an empty string for a null date. Otherwise it formats as 12-hour time with an AM/PM
     * marker, then day-month-year, in the default locale.
     */
    private String getTime(Date dateObject) {
        String strDate = "";
        if(dateObject!=null) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:a | dd-MM-yyyy");
            strDate = sdf.format(dateObject);
            System.out.println("converted Date to String: " + strDate);
        }
        return strDate;
    }

    /**
     * Each call builds a new configuration helper. If isShowAd is true, AdMob loads. Otherwise FAN
     * loads.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(activity);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMob(adList);
        }else {
            loadFanAd(adList);
        }
    }

    /**
     * Refills the list with its two entries on every call.
     */
    public void initAdPreference() {
        adList = new ArrayList<>();
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadAdMob(ArrayList<String> adList) {
        // On the list initAdPreference just built, this leaves ["ADMOB"] for the helper.
        adList.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Wallet_History_Small_Native, activity);
        AdMobBannerHelper adMobBannerHelperNew = new AdMobBannerHelper(activity, adId);
        adMobBannerHelperNew.setAdMobAdListener(this);
        // Loads into relativeAd of the stored holder rather than the holder of the row being
        // bound.
        adMobBannerHelperNew.loadBannerAd(viewHolder.relativeAd, adList);
    }

    private void loadFanAd(ArrayList<String> adList) {
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Wallet_History_Small_Native, activity);
        FanBannerAdHelper fanBannerAdHelperNew = new FanBannerAdHelper(activity, adId);
        fanBannerAdHelperNew.loadBannerAd(viewHolder.native_ad_container, adList);
        fanBannerAdHelperNew.setFanAdListener(this);
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onFanAdLoadded() {

    }
}
