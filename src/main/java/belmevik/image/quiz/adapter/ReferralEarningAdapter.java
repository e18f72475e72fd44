/*
 * Binds GameEarnning records into referral earnings rows, each showing the amount, a formatted
 * time and the reference text cut at its first hyphen. One row doubles as an ad slot:
 * onBindViewHolder stores its holder in viewHolder, then initAd picks AdMob or FAN from remote
 * configuration and loads into that holder's containers. A FAN failure comes back through
 * onFanAdError and falls through to AdMob with the rest of the network list. The load methods read
 * viewHolder, so they depend on an ad row having been bound first.
 */
package belmevik.image.quiz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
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
import belmevik.image.quiz.model.GameEarnning;

public class ReferralEarningAdapter extends RecyclerView.Adapter<ReferralEarningAdapter.ViewHolder> implements FanNativeBannerListener, AdMobAdListener {

    List<GameEarnning> coinHistoryList;
    Activity activity;
    /**
     * Ad network order handed to the banner helpers; initAdPreference refills it on every
     * ad-slot bind.
     */
    private ArrayList<String> adList = new ArrayList<>();
    /**
     * Last holder bound as the ad slot; both load methods, including the FAN fallback, place their
     * ad in its containers.
     */
    ViewHolder viewHolder;

    public ReferralEarningAdapter(Activity activity, List<GameEarnning> walletHistoryList) {
        this.activity = activity;
        this.coinHistoryList = walletHistoryList;
    }

    @NonNull
    @Override
    public ReferralEarningAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_refreal_coin_earning, parent, false);
        ReferralEarningAdapter.ViewHolder viewHolder = new ReferralEarningAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameEarnning gameEarnning = coinHistoryList.get(position);

        if (gameEarnning != null) {
            double coinAmt = gameEarnning.getAmount();
            String refID = gameEarnning.getActivityDetails();
            Date myDate = gameEarnning.getDate();
            // Concatenating the double uses Java's default text, so an amount of 5 becomes "5.0"
            // inside the sdk_rupees string.
            String amount = activity.getString(R.string.sdk_rupees, coinAmt + "");
            holder.tvAmount.setText(amount);
            holder.tvTime.setText(getTime(myDate) + "");


            // Keeps the text before the first hyphen, so "ABC-123" shows "ABC"; an all-hyphen
            // value such as "-" splits to an empty array and stays unchanged, and null shows as
            // empty.
            if (refID != null) {
                if (refID.contains("-")) {
                    String arr[] = refID.split("-");
                    if (arr.length > 0) {
                        refID = arr[0];
                    }


                }
            } else {
                refID = "";
            }
            holder.tvTitle.setText(refID + "");
            holder.setCoinTagText(activity.getString(R.string.sdk_coin_tag));
            // Reset on every bind because holders are recycled; otherwise a holder that once held
            // the ad would show the slot in another row.
            holder.ll_Ad.setVisibility(View.GONE);


            // Ad placement: a one-item list uses position 0, a longer list uses position 1, so
            // with 5 items only the second row gets the ad; an empty list binds nothing and loads
            // no ad.
            if (coinHistoryList.size() == 1) {
                if (position == 0) {
                    holder.ll_Ad.setVisibility(View.VISIBLE);
                    viewHolder = holder;
                    initAd();
                }
            }
            if (((coinHistoryList.size() == 2) || coinHistoryList.size() > 2)) {
                if (position == 1) {
                    holder.ll_Ad.setVisibility(View.VISIBLE);
                    viewHolder = holder;
                    initAd();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return coinHistoryList.size();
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

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        // Fallback path: the list handed back by the FAN helper goes to loadAdMob, which drops its
        // first entry before loading.
        loadAdMob(adList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvTime, tvAmount;
        public LinearLayout ll_Ad;
        public LinearLayout native_ad_container;
        public RelativeLayout rl_item, relativeAd;
        private TextView tv_CoinTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_walletItemTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tv_walletItemTime);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_itemWalletAmount);
            tv_CoinTag = (TextView) itemView.findViewById(R.id.tv_walletCoinEarnUseTag);


            ll_Ad = itemView.findViewById(R.id.ll_Ad);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);

            native_ad_container = itemView.findViewById(R.id.native_ad_container);
            relativeAd = itemView.findViewById(R.id.relativeAd);

        }

        /**
         * If the layout lacks the tag view, findViewById yields null and the catch turns the call
         * into a no-op.
         */
        public void setCoinTagText(String coinText) {
            try {
                tv_CoinTag.setText(coinText);
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * 12-hour time with an AM/PM marker after a colon, then day-month-year, in the default locale;
     * a null date gives an empty string.
     */
    private String getTime(Date date) {
        if (date != null) {
            DateFormat dateFormat = new SimpleDateFormat("hh:mm:a | dd-MM-yyyy");
            String strDate = dateFormat.format(date);
            System.out.println("converted Date to String: " + strDate);
            return strDate;
        } else {
            return "";
        }

    }

    /**
     * Resets the network order, then reads the remote setting on each call: isShowAd true starts
     * with AdMob, false starts with FAN.
     */
    private void initAd() {
        initAdPreference();

        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(activity);
        configuarationHelper.initFirebaseConfigurationSetting();

        if (configuarationHelper.isShowAd()) {
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }

    }

    /**
     * Clears and refills the same list object, so any earlier reference to adList sees the new
     * contents.
     */
    public void initAdPreference() {
        adList.clear();
        adList.add("FANAD");
        adList.add("ADMOB");

    }


    private void loadAdMob(ArrayList<String> adList) {

        // Drops the head entry so the helper gets the networks after it: ["FANAD","ADMOB"] becomes
        // ["ADMOB"]; the list must hold at least one entry or remove throws
        // IndexOutOfBoundsException.
        adList.remove(0);
        String id = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Wallet_History_Small_Native, activity);
        AdMobBannerHelper admobNativeAd = new AdMobBannerHelper(activity, id);
        admobNativeAd.setAdMobAdListener(this);
        admobNativeAd.loadBannerAd(viewHolder.relativeAd, adList);

    }

    private void loadFanAd(ArrayList<String> adList) {
        String id = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Wallet_History_Small_Native, activity);
        FanBannerAdHelper fanBannerAd = new FanBannerAdHelper(activity, id);
        fanBannerAd.loadBannerAd(viewHolder.native_ad_container, adList);
        // Registers this adapter so a FAN failure reaches onFanAdError; the FAN ad uses
        // native_ad_container, not the relativeAd used by AdMob.
        fanBannerAd.setFanAdListener(this);
    }


}
