/*
 * Shows referral transfer history as rows of GameEarnning entries with amount, formatted time and
 * a reference title trimmed at the first hyphen. Binding the ad-slot row saves its holder in
 * viewHolder and calls initAd, which asks remote configuration whether to try AdMob or FAN first
 * and loads into that holder. When FAN fails, onFanAdError hands the remaining network list to
 * loadAdMob; AdMob results get no handling here. Both loaders read the stored holder, so they only
 * work after an ad row has been bound.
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

public class ReferralTransferAdapter extends RecyclerView.Adapter<ReferralTransferAdapter.ViewHolder> implements FanNativeBannerListener, AdMobAdListener {

    List<GameEarnning> coinHistoryList;
    Activity activity;
    /**
     * Network order passed to the ad helpers; every ad-slot bind starts a fresh list of two entries.
     */
    private ArrayList<String> adList = new ArrayList<>();
    /**
     * Holder of the row chosen for the ad, replaced each time that row is bound; the loaders and
     * the FAN fallback all write into it.
     */
    ViewHolder viewHolder;

    /**
     * The list is held by reference, so getItemCount and ad placement follow its size at each
     * call.
     */
    public ReferralTransferAdapter(Activity activity, List<GameEarnning> walletHistoryList) {
        this.activity = activity;
        this.coinHistoryList = walletHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_refreal_coin_earning, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameEarnning gameEarnning = coinHistoryList.get(position);

        if (gameEarnning != null) {
            double coinAmt = gameEarnning.getAmount();
            String refID = gameEarnning.getActivityDetails();
            Date myDate = gameEarnning.getDate();
            // The double is appended as text, so an amount of 5 reads "5.0" in the sdk_rupees
            // string.
            String amount = activity.getString(R.string.sdk_rupees, coinAmt + "");
            holder.tvAmount.setText(amount);
            holder.tvTime.setText(getTime(myDate) + "");


            // Title is the part before the first hyphen: "REF-9" shows "REF". A value made only of
            // hyphens splits to zero parts and is left as is; null shows blank.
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


            // Every bind hides the ad area first; recycled holders would otherwise carry a visible
            // slot into ordinary rows.
            holder.ll_Ad.setVisibility(View.GONE);
            // One item puts the ad in position 0; two or more put it in position 1, so a 3-item
            // list shows it in the middle row and no other.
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

        // After a FAN failure the returned list goes to loadAdMob, whose first step removes its
        // head entry.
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
         * tv_CoinTag is null when the layout lacks that id; swallowing the NullPointerException
         * leaves the row without a tag.
         */
        public void setCoinTagText(String coinText) {
            try {
                tv_CoinTag.setText(coinText);
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Pattern gives 12-hour hour and minute, a colon-separated AM/PM marker, then day-month-year,
     * using the default locale; a null date returns empty.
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
     * Remote configuration is fetched anew per call; isShowAd true loads AdMob directly, false
     * loads FAN, which can fall back to AdMob.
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
     * Assigns a new list rather than clearing, so a list given to a helper earlier keeps its old
     * contents.
     */
    public void initAdPreference() {
        adList = new ArrayList<>();
        adList.add("FANAD");
        adList.add("ADMOB");

    }


    private void loadAdMob(ArrayList<String> adList) {

        // Removing index 0 leaves only the networks after the current one, so ["FANAD","ADMOB"]
        // turns into ["ADMOB"]; an empty list makes remove throw IndexOutOfBoundsException.
        adList.remove(0);
        String id = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Wallet_History_Small_Native, activity);
        AdMobBannerHelper admobNativeAd = new AdMobBannerHelper(activity, id);
        admobNativeAd.setAdMobAdListener(this);
        // AdMob fills relativeAd of the stored holder and reports to this adapter, whose AdMob
        // callbacks do nothing.
        admobNativeAd.loadBannerAd(viewHolder.relativeAd, adList);

    }

    private void loadFanAd(ArrayList<String> adList) {
        String id = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Wallet_History_Small_Native, activity);
        FanBannerAdHelper fanBannerAd = new FanBannerAdHelper(activity, id);
        // FAN fills native_ad_container, separate from the relativeAd used by AdMob; this adapter
        // is set as listener so failures reach onFanAdError.
        fanBannerAd.loadBannerAd(viewHolder.native_ad_container, adList);
        fanBannerAd.setFanAdListener(this);
    }


}
