/*
 * Binds CoinHistory entries to wallet rows that show the coin amount, a formatted time and a
 * shortened activity description. It also puts one native ad into a single row. Binding that row
 * stores its holder in viewHolder and calls initAd, which rebuilds adList. A Firebase
 * configuration flag then picks an AdMob or a FAN banner to load into that holder's containers.
 * When the FAN helper reports an error, onFanAdError hands its list to loadAdMob, so AdMob serves
 * as the fallback.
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

public class CoinEarningAdapter extends RecyclerView.Adapter<CoinEarningAdapter.ViewHolder>   implements FanNativeBannerListener, AdMobAdListener {

    List<CoinHistory> coinHistoryList;
    /**
     * Holds ad network names in order, "FANAD" then "ADMOB". loadAdMob removes the head entry
     * before passing the list to its helper.
     */
    private ArrayList<String> adList = new ArrayList<>();
    Activity activity;

    public CoinEarningAdapter(Activity activity, List<CoinHistory> coinHistoryList) {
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
     * Holds the last holder bound to the ad row. loadAdMob and loadFanAd take their containers
     * from it, so it must be set before initAd runs.
     */
    ViewHolder viewHolder;
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Integer coins = coinHistoryList.get(position).getCoins();
        String details = coinHistoryList.get(position).getActivityDetails();
        Date data = coinHistoryList.get(position).getDate();
        holder.tvAmount.setText(coins + "");
        holder.tvTime.setText(getTime(data)+"");
        // Keeps only the text before the first hyphen, so "Quiz win-level 3" becomes "Quiz win".
        // Text without a hyphen stays unchanged, and a null description shows as empty.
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
        holder.tvTitle.setText((details != null ? details:"") + "");
        holder.setCoinTagText(activity.getString(R.string.sdk_coin_tag));
        // Every rebind of the ad row, for example when scrolling back, calls initAd again, which
        // refills adList.
        holder.ll_Ad.setVisibility(View.GONE);
        // The ad container is hidden first because holders are recycled. With one entry the ad
        // goes into row 0, and with two or more it goes into row 1. This way only one position
        // ever shows it.
        if (coinHistoryList.size() == 1 && position == 0) {
            holder.ll_Ad.setVisibility(View.VISIBLE);
            viewHolder = holder;
            initAd();
        }
        // This size test is equivalent to size >= 2.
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
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMob(adList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These lookups run as field initializers after super(view) has set itemView, so they
         * search the inflated row.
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
         * Ignores a NullPointerException raised when the layout has no tag view.
         */
        public void setCoinTagText(String str) {
            try {
                tv_CoinTag.setText(str);
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Returns an empty string for a null date. Otherwise it formats with a 12-hour clock, minutes,
     * an AM/PM marker, then day-month-year, using the default locale.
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
     * Creates a new configuration helper on each ad bind and reads isShowAd after
     * initFirebaseConfigurationSetting. True selects AdMob and false selects FAN.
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
        // On a freshly built list this leaves ["ADMOB"] for the helper.
        adList.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Wallet_History_Small_Native, activity);
        AdMobBannerHelper adMobBannerHelperNew = new AdMobBannerHelper(activity, adId);
        adMobBannerHelperNew.setAdMobAdListener(this);
        // The ad lands in relativeAd of the holder stored in viewHolder, not in the holder of the
        // row currently being bound.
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
}
