/*
 * Lists the winners of one quiz, one row per entry of winnerData's winner list. Every row inflates
 * the same layout, which holds both a winner section and an ad section. Binding fills the avatar,
 * serial number, name, city and prize, and the row at position 1 also shows the ad section. That
 * row's ad container is stored in adRootView, and initAd then picks AdMob or FAN using a Firebase
 * configuration flag. A FAN error falls back to AdMob in the same container, and the network list
 * is reset before each ad load.
 */
package belmevik.image.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.model.Winner;
import belmevik.image.quiz.model.WinnerData;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.views.CircleImageView;

public class QuizWinnersAdapter extends RecyclerView.Adapter<QuizWinnersAdapter.HourlyQuizWinnersViewHolder> implements AdMobAdListener, FanNativeBannerListener {
    /**
     * Network order passed to the ad helpers. initAdPreference resets it to ["FANAD", "ADMOB"],
     * and loadAdMobAd removes the first entry, leaving ["ADMOB"] for the AdMob load.
     */
    private ArrayList<String> adB = new ArrayList<>();
    /**
     * The ad container of the row at position 1. It must be set before initAd, because both
     * loaders look up their views inside it.
     */
    private View adRootView;
    private Context context;
    private String TAG = QuizWinnersAdapter.class.getSimpleName();
    /**
     * getItemCount tolerates a null winner list, but onBindViewHolder reads the list without that
     * check.
     */
    private WinnerData winnerData;

    public class HourlyQuizWinnersViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout adLayout;
        public RelativeLayout adRelativeLayout;
        public CircleImageView ivWinnerAvatar;
        public TextView tvSerialNumber;
        public TextView tvWinnerCity;
        public TextView tvWinnerMoney;
        public TextView tvWinnerName;
        public RelativeLayout winnerBaseRelativeLayout;

        public HourlyQuizWinnersViewHolder(View view) {
            super(view);
            this.tvSerialNumber = (TextView) view.findViewById(R.id.tv_winnerSerialNumber);
            this.tvWinnerName = (TextView) view.findViewById(R.id.tv_winnerName);
            this.tvWinnerCity = (TextView) view.findViewById(R.id.tv_winnerCity);
            this.tvWinnerMoney = (TextView) view.findViewById(R.id.tv_winnerMoney);
            this.ivWinnerAvatar = (CircleImageView) view.findViewById(R.id.iv_winnerAvatar);
            this.adRelativeLayout = (RelativeLayout) view.findViewById(R.id.adRelativeLayout);
            this.winnerBaseRelativeLayout = (RelativeLayout) view.findViewById(R.id.winnerBaseRelativeLayout);
            this.adLayout = (RelativeLayout) view.findViewById(R.id.adLayout);
        }
    }

    public QuizWinnersAdapter(Context context, WinnerData winnerData) {
        this.context = context;
        this.winnerData = winnerData;
    }

    @Override
    public HourlyQuizWinnersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HourlyQuizWinnersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_winner, parent, false));
    }

    @Override
    public void onBindViewHolder(HourlyQuizWinnersViewHolder holder, int position) {
        Winner cricketQuizWinner = this.winnerData.getWinners().get(position);
        // Holders are recycled, so every bind first restores the default: winner section shown and
        // ad section hidden.
        holder.winnerBaseRelativeLayout.setVisibility(0);
        holder.adRelativeLayout.setVisibility(8);
        if (cricketQuizWinner != null) {
            // Loads the profile image without animation and passes the default avatar resource to
            // GlideHelper.
            GlideHelper.setImageDrawableNoAnim(this.context, cricketQuizWinner.getUser().getProfileImage(), holder.ivWinnerAvatar, R.drawable.sdk_img_user_avatar);
            // Both branches set position + 1, so position 0 shows "1".
            if (position > 2) {
                holder.tvSerialNumber.setText("" + (position + 1));
            } else {
                holder.tvSerialNumber.setText("" + (position + 1));
            }
            holder.tvWinnerName.setText(cricketQuizWinner.getUser().getFirstName());
            // A null city is shown as empty text, so a recycled row does not keep the previous
            // winner's city.
            if (cricketQuizWinner.getUser().getCity() != null) {
                holder.tvWinnerCity.setText(cricketQuizWinner.getUser().getCity());
            } else {
                holder.tvWinnerCity.setText("");
            }
            // Money arrives as a string and is parsed to a double. A positive amount goes through
            // AndroidUtils.formatDoubleData into sdk_price, and zero or less shows coins. A string
            // that does not parse throws NumberFormatException out of this method.
            if (Double.valueOf(Double.parseDouble(cricketQuizWinner.getMoney())).doubleValue() > 0.0d) {
                holder.tvWinnerMoney.setText(this.context.getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.valueOf(Double.parseDouble(cricketQuizWinner.getMoney())))));
            } else {
                holder.tvWinnerMoney.setText(cricketQuizWinner.getCoins() + " Coins");
            }
            // The second row also carries the ad below its winner, and each bind of this position
            // starts a new ad load.
            if (position == 1) {
                holder.adRelativeLayout.setVisibility(0);
                holder.winnerBaseRelativeLayout.setVisibility(0);
                this.adRootView = holder.adLayout;
                initAd();
                return;
            }
            return;
        }
        // A null winner in a list of two or more entries hides the winner section. At position 1
        // that row loads an ad; at other positions it shows an ad section into which nothing is
        // loaded.
        if (this.winnerData.getWinners().size() == 2 || this.winnerData.getWinners().size() > 2) {
            if (position == 1) {
                holder.adRelativeLayout.setVisibility(0);
                holder.winnerBaseRelativeLayout.setVisibility(8);
                this.adRootView = holder.adLayout;
                initAd();
            } else {
                holder.adRelativeLayout.setVisibility(0);
            }
            holder.winnerBaseRelativeLayout.setVisibility(8);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is not called.
        if (this.winnerData.getWinners() != null) {
            return this.winnerData.getWinners().size();
        }
        return 0;
    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> arrayList) {
        loadAdMobAd();
    }

    @Override
    public void onAdSuccess() {
    }

    @Override
    public void onAdError(ArrayList<String> arrayList) {
    }

    /**
     * Resets the network list, then reads the Firebase configuration flag: isShowAd true loads
     * AdMob directly, otherwise FAN is tried first.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(this.context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMobAd();
        } else {
            loadFanAd();
        }
    }

    /**
     * Shows the native container, hides the AdMob one, logs the FAN ad id, and loads the
     * winners-screen FAN ad with this adapter as its listener.
     */
    private void loadFanAd() {
        this.adRootView.findViewById(R.id.native_ad_container).setVisibility(0);
        this.adRootView.findViewById(R.id.relativeAd).setVisibility(8);
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Image_Quiz_Winners_Screen, this.context);
        Logger.e(this.TAG, "fan ad id " + adID);
        FanBannerAdHelper bannerAdHelper = new FanBannerAdHelper(this.context, adID);
        bannerAdHelper.loadBannerAd((LinearLayout) this.adRootView.findViewById(R.id.native_ad_container), this.adB);
        bannerAdHelper.setFanAdListener(this);
    }

    private void loadAdMobAd() {
        // Removes the first entry, so this relies on initAdPreference having filled the list
        // first. After initAd the list holds two entries, so this removal leaves ["ADMOB"].
        this.adB.remove(0);
        this.adRootView.findViewById(R.id.native_ad_container).setVisibility(8);
        this.adRootView.findViewById(R.id.relativeAd).setVisibility(0);
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Image_Quiz_Winners_Screen, this.context);
        Logger.e(this.TAG, "admob ad id " + adID);
        AdMobBannerHelper bannerHelper = new AdMobBannerHelper(this.context, adID);
        bannerHelper.setAdMobAdListener(this);
        bannerHelper.loadBannerAd((RelativeLayout) this.adRootView.findViewById(R.id.relativeAd), this.adB, false);
    }

    /**
     * Clears the list before adding, so repeated ad loads keep exactly these two entries instead
     * of growing the list.
     */
    public void initAdPreference() {
        this.adB.clear();
        this.adB.add("FANAD");
        this.adB.add("ADMOB");
    }
}
