/*
 * Shows recent quiz results in a RecyclerView that mixes winner cards with ad slots, both taken
 * from one list, tempMatches. An entry with a null cricket id is an ad slot; any other entry
 * becomes a card with the winner count, three avatars, the quiz name with its end time, the prize,
 * and a button that passes the quiz's cricket id to OnCLickListner. Binding an ad slot stores its
 * two containers in shared fields and starts a FAN native ad there. If FAN reports an error, the
 * adapter loads AdMob into the containers of the last ad slot that was bound. The ad network order
 * list is built once, in the constructor, before any load.
 */
package belmevik.image.quiz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.model.ImageQuizResultPojo;
import belmevik.image.quiz.model.ImageQuizWinnersData;
import belmevik.image.quiz.utils.AndroidUtils;

public class QuizRecentWinnerAdapter extends RecyclerView.Adapter implements AdMobAdListener, FanNativeBannerListener {
    /**
     * Only gates whether anything is shown; the content of each row comes from tempMatches.
     */
    private ImageQuizWinnersData cricketQuizWinnersData;
    private Activity activity;
    String adId = "";
    String adBackFillId = "";
    /**
     * Network order handed to both ad helpers, filled by initAdRequest with "FANAD" and then
     * "ADMOB".
     */
    private ArrayList<String> adList = new ArrayList<>();
    /**
     * Together with relativeLayout, holds the containers of the most recently bound ad row.
     * loadFanAd hides relativeLayout and loadAdMobAd uses both, so the two fields must be set
     * before either runs.
     */
    LinearLayout linearLayout;
    OnCLickListner onCLickListner;
    RelativeLayout relativeLayout;
    /**
     * Returned by getItemViewType; onCreateViewHolder maps any value other than VIEW_AD_RESULT to
     * a winner card.
     */
    final int VIEW_RECENT_LIST = 0;
    final int VIEW_AD_RESULT = 1;
    /**
     * Holds winner entries and ad slots at their display positions, so adapter positions index it
     * directly.
     */
    List<ImageQuizResultPojo> tempMatches;

    /**
     * Receives the cricket id of the result whose "view full list" button was tapped.
     */
    public interface OnCLickListner {
        void viewAllWinnerList(int i);
    }

    public class HourlyQuizRecentWinnersViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_winnerOne;
        public ImageView iv_winnerThree;
        public ImageView iv_winnerTwo;
        public Button viewWinnerBtn;
        public TextView tvQuizPrizeMoney;
        public TextView tvQuizType;
        public TextView tvWinnerCount;

        public HourlyQuizRecentWinnersViewHolder(View view) {
            super(view);
            this.iv_winnerOne = (ImageView) view.findViewById(R.id.iv_winnerOne);
            this.iv_winnerTwo = (ImageView) view.findViewById(R.id.iv_winnerTwo);
            this.iv_winnerThree = (ImageView) view.findViewById(R.id.iv_winnerThree);
            this.viewWinnerBtn = (Button) view.findViewById(R.id.btn_viewFullList);
            this.tvWinnerCount = (TextView) view.findViewById(R.id.tv_quizWinnerCount);
            this.tvQuizType = (TextView) view.findViewById(R.id.tv_quizType);
            this.tvQuizPrizeMoney = (TextView) view.findViewById(R.id.tv_quizPrizeMoney);
        }
    }

    /**
     * Holds the AdMob container (relativeAdLayout) and the FAN container (linearFanLayout); the ad
     * loaders keep one of them visible and the other gone.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearFanLayout;
        RelativeLayout relativeAdLayout;

        public AdViewHolder(View view) {
            super(view);
            this.relativeAdLayout = (RelativeLayout) view.findViewById(R.id.relativeAd);
            this.linearFanLayout = (LinearLayout) view.findViewById(R.id.native_ad_container);
        }
    }

    public QuizRecentWinnerAdapter(Activity activity, ImageQuizWinnersData cricketQuizWinnersData, List<ImageQuizResultPojo> tempMatches, OnCLickListner onCLickListner) {
        this.activity = activity;
        this.cricketQuizWinnersData = cricketQuizWinnersData;
        this.tempMatches = tempMatches;
        this.onCLickListner = onCLickListner;
        // Fills the network list before the first bind, so any ad load sees both entries.
        initAdRequest();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_AD_RESULT:
                return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_ad_realtive, parent, false));
            default:
                return new HourlyQuizRecentWinnersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_winner_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof HourlyQuizRecentWinnersViewHolder) {
                HourlyQuizRecentWinnersViewHolder hourlyQuizRecentWinnersViewHolder = (HourlyQuizRecentWinnersViewHolder) holder;
                // getItemCount already returns 0 when this data is missing, so this check only
                // guards the card fields.
                if (!(this.cricketQuizWinnersData == null || this.cricketQuizWinnersData.getCricketQuizResultPojos() == null)) {
                    ImageQuizResultPojo cricketQuizResultPojo = this.tempMatches.get(position);
                    hourlyQuizRecentWinnersViewHolder.tvWinnerCount.setText("" + cricketQuizResultPojo.getWinners());
                    setImageUrl(cricketQuizResultPojo.getUrls(), hourlyQuizRecentWinnersViewHolder);
                    // The end time is formatted by AndroidUtils.getBrainTimeStr and placed in
                    // parentheses after the quiz name.
                    hourlyQuizRecentWinnersViewHolder.tvQuizType.setText(cricketQuizResultPojo.getQuizName() + " (" + AndroidUtils.getBrainTimeStr(cricketQuizResultPojo.getEndTime()) + ")");
                    // A prize of zero means a coin prize: prize 0 with 200 coins shows "200
                    // Coins". Otherwise the amount goes into the sdk_prizeMoney format string as
                    // text.
                    if (cricketQuizResultPojo.getPrizeMoney().intValue() == 0) {
                        hourlyQuizRecentWinnersViewHolder.tvQuizPrizeMoney.setText(cricketQuizResultPojo.getCoins() + " Coins");
                    } else {
                        hourlyQuizRecentWinnersViewHolder.tvQuizPrizeMoney.setText(this.activity.getString(R.string.sdk_prizeMoney, new Object[]{String.valueOf(cricketQuizResultPojo.getPrizeMoney())}));
                    }
                }
                // The listener is set even when the data check above fails. It looks up the id at
                // click time, using the position captured when the row was bound.
                hourlyQuizRecentWinnersViewHolder.viewWinnerBtn.setOnClickListener(view -> this.onCLickListner.viewAllWinnerList(this.tempMatches.get(position).getCricketId()));
            } else if (holder instanceof AdViewHolder) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // Keeping these containers lets a later onFanAdError move this row from FAN to
                // AdMob.
                this.linearLayout = adViewHolder.linearFanLayout;
                this.relativeLayout = adViewHolder.relativeAdLayout;
                loadFanAd(adViewHolder.linearFanLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Winner rows and the ad rows between them.
        if (this.cricketQuizWinnersData == null || this.cricketQuizWinnersData.getCricketQuizResultPojos() == null) {
            return 0;
        }
        return this.tempMatches.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry without a cricket id is rendered as an ad slot rather than as a winner card.
        if (this.tempMatches.get(position).getCricketId() == null) {
            return VIEW_AD_RESULT;
        }
        return VIEW_RECENT_LIST;
    }

    @Override
    public void onFanAdLoadded() {
    }

    /**
     * A FAN failure falls back to AdMob, which loads into the containers stored by the last ad
     * bind.
     */
    @Override
    public void onFanAdError(ArrayList<String> list) {
        loadAdMobAd();
    }

    @Override
    public void onAdSuccess() {
    }

    /**
     * An AdMob failure ends the chain; no further network is tried.
     */
    @Override
    public void onAdError(ArrayList<String> list) {
    }

    /**
     * Fills the three avatar slots from the first three URLs, each in its own try block. An empty
     * URL, or any exception such as a list shorter than three, gives the default avatar. For
     * example, urls ["a", ""] loads slot one from "a" and gives slots two and three the default
     * avatar, the third because get(2) throws.
     */
    public void setImageUrl(List<String> urls, HourlyQuizRecentWinnersViewHolder holder) {
        try {
            if (urls.get(0).length() == 0) {
                GlideHelper.setImageDrawable(this.activity, R.drawable.sdk_img_user_avatar, holder.iv_winnerOne);
            } else {
                GlideHelper.setImageWithURlDrawable(this.activity, urls.get(0), holder.iv_winnerOne, R.drawable.sdk_img_user_avatar);
            }
        } catch (Exception e) {
            GlideHelper.setImageDrawable(this.activity, R.drawable.sdk_img_user_avatar, holder.iv_winnerOne);
        }
        try {
            if (urls.get(1).length() == 0) {
                GlideHelper.setImageDrawable(this.activity, R.drawable.sdk_img_user_avatar, holder.iv_winnerTwo);
            } else {
                GlideHelper.setImageWithURlDrawable(this.activity, urls.get(1), holder.iv_winnerTwo, R.drawable.sdk_img_user_avatar);
            }
        } catch (Exception e2) {
            GlideHelper.setImageDrawable(this.activity, R.drawable.sdk_img_user_avatar, holder.iv_winnerTwo);
        }
        try {
            if (urls.get(2).length() == 0) {
                GlideHelper.setImageDrawable(this.activity, R.drawable.sdk_img_user_avatar, holder.iv_winnerThree);
            } else {
                GlideHelper.setImageWithURlDrawable(this.activity, urls.get(2), holder.iv_winnerThree, R.drawable.sdk_img_user_avatar);
            }
        } catch (Exception e3) {
            GlideHelper.setImageDrawable(this.activity, R.drawable.sdk_img_user_avatar, holder.iv_winnerThree);
        }
    }

    /**
     * Appends on every call; it runs only from the constructor, so the list holds these two
     * entries.
     */
    private void initAdRequest() {
        this.adList.add("FANAD");
        this.adList.add("ADMOB");
    }

    /**
     * Shows the FAN container and hides the AdMob one (8 is View.GONE and 0 is View.VISIBLE). It
     * then loads the recent-winners native ad into the given layout and registers this adapter for
     * the result.
     */
    private void loadFanAd(LinearLayout layout) {
        this.relativeLayout.setVisibility(8);
        layout.setVisibility(0);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(this.activity, FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Image_Quiz_Recent_Winners_Native, this.activity));
        fanBannerAdHelper.loadBannerAd(layout, this.adList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    /**
     * Shows the AdMob container, hides the FAN one, and loads the recent-winners AdMob banner into
     * the stored relativeLayout with the same network list.
     */
    private void loadAdMobAd() {
        this.relativeLayout.setVisibility(0);
        this.linearLayout.setVisibility(8);
        AdMobBannerHelper bannerHelper = new AdMobBannerHelper(this.activity, AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Image_Quiz_Recent_Winners_Native, this.activity));
        bannerHelper.setAdMobAdListener(this);
        bannerHelper.loadBannerAd(this.relativeLayout, this.adList, false);
    }
}
