/*
 * Loads one Audience Network native banner for a placement and, once it arrives, renders it at a
 * fixed height into a LinearLayout the caller supplies. The constructor initializes the SDK and
 * starts the request right away. setFanAdListener attaches this object as the ad's listener and
 * stores the caller's callback. loadBannerAd only records the container and backfill list, so
 * nothing is placed until a container is stored. A successful load replaces the container's
 * contents and notifies the callback, and a failure passes a non-empty backfill list to the
 * callback. getAdID maps a screen constant to its placement id.
 */
package belmevik.image.quiz.ads.banner;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;

import belmevik.image.quiz.utils.Logger;

public class FanBannerAdHelper implements NativeAdListener {

    private NativeBannerAd nativeAd;
    public static final String FanBannerType = "FANAD";
    public Context context;

    private LinearLayout nativeBannerAdContainer;
    private FanNativeBannerListener fanNativeBannerListener;
    private String fanAdId;
    /**
     * Starts empty so the size check in onError works before loadBannerAd runs. loadBannerAd
     * replaces it with the caller's list, which must not be null or onError throws.
     */
    private ArrayList<String> backFillList = new ArrayList<>();

    private String TAG = FanBannerAdHelper.class.getSimpleName();

    /**
     * Each constant carries its own name in adScreen, but getAdID switches on the constant itself
     * and never reads adScreen.
     */
    public enum AdBannerId {
        APP_REGISTRATION("APP_REGISTRATION"),
        Language_Selection("Language_Selection"),
        City_Selection("City_Selection"),
        Invite_Code_NewSignUp("Invite_Code_NewSignUp"),
        APP_DIALOG_DISABLE_BATTERY("APP_DIALOG_DISABLE_BATTERY"),
        GFC_Screen_Native("GFC_Screen_Native"),
        Earnings_Wallet_Screen_Native("Earnings_Wallet_Screen_Native"),
        Game_Wallet_Transfer_Native("Game_Wallet_Transfer_Native"),
        Referral_Wallet_Transfer_Native("Referral_Wallet_Transfer_Native"),
        Wallet_History_Small_Native("Wallet_History_Small_Native"),
        Contest_Start_Screen_Native("Contest_Start_Screen_Native"),
        Rank_Breakup_Popup_Native("Rank_Breakup_Popup_Native"),
        Image_Quiz_Recent_Winners_Native("Image_Quiz_Recent_Winners_Native"),
        Image_Quiz_Winners_Screen("Image_Quiz_Winners_Screen"),
        Invite_Popup_Middle_Native("Invite_Popup_Middle_Native"),
        Earn_Coin_Native("Earn_Coin_Native"),
        Invite_Popup_Last_Native("Invite_Popup_Last_Native"),
        Cricket_Live_Match_Popup("Cricket_Live_Match_Popup"),
        Launch_Popup_Referral_Native("Launch_Popup_Referral_Native"),
        Auto_Start_Popup_Native("Auto_Start_Popup_Native"),
        Launch_Popup_Wallet_Balance_Native("Launch_Popup_Wallet_Balance_Native"),
        Withdrawal_Error_Popup_Native("Withdrawal_Error_Popup_Native");

        String adScreen;

        AdBannerId(String adScreen) {
            this.adScreen = adScreen;
        }
    }

    /**
     * Get Ad ID as per screen
     */
    public static String getAdID(AdBannerId adBannerId, Context context) {
        // A null context returns null without looking at the screen, and the context is not
        // otherwise read. A constant with no case, such as Cricket_Live_Match_Popup, also falls
        // through to null. A null adBannerId throws in the switch.
        if (context != null)
            switch (adBannerId) {
                case GFC_Screen_Native:
                    return "YOUR_FAN_PLACEMENT_ID_GFC_SCREEN_NATIVE";
                case APP_REGISTRATION:
                    return "YOUR_FAN_PLACEMENT_ID_APP_REGISTRATION";
                case Language_Selection:
                    return "YOUR_FAN_PLACEMENT_ID_LANGUAGE_SELECTION";
                case City_Selection:
                    return "YOUR_FAN_PLACEMENT_ID_CITY_SELECTION";
                case Invite_Code_NewSignUp:
                    return "YOUR_FAN_PLACEMENT_ID_INVITE_CODE_NEW_SIGNUP";
                case APP_DIALOG_DISABLE_BATTERY:
                    return "YOUR_FAN_PLACEMENT_ID_APP_DIALOG_DISABLE_BATTERY";
                case Earnings_Wallet_Screen_Native:
                    return "YOUR_FAN_PLACEMENT_ID_EARNINGS_WALLET_SCREEN_NATIVE";
                case Game_Wallet_Transfer_Native:
                    return "YOUR_FAN_PLACEMENT_ID_GAME_WALLET_TRANSFER_NATIVE";
                case Referral_Wallet_Transfer_Native:
                    return "YOUR_FAN_PLACEMENT_ID_REFERRAL_WALLET_TRANSFER_NATIVE";
                case Wallet_History_Small_Native:
                    return "YOUR_FAN_PLACEMENT_ID_WALLET_HISTORY_SMALL_NATIVE";
                case Contest_Start_Screen_Native:
                    return "YOUR_FAN_PLACEMENT_ID_CONTEST_START_SCREEN_NATIVE";
                case Rank_Breakup_Popup_Native:
                    return "YOUR_FAN_PLACEMENT_ID_RANK_BREAKUP_POPUP_NATIVE";
                case Image_Quiz_Recent_Winners_Native:
                    return "YOUR_FAN_PLACEMENT_ID_IMAGE_QUIZ_RECENT_WINNERS_NATIVE";
                case Image_Quiz_Winners_Screen:
                    return "YOUR_FAN_PLACEMENT_ID_IMAGE_QUIZ_WINNERS_SCREEN";
                case Invite_Popup_Middle_Native:
                    return "YOUR_FAN_PLACEMENT_ID_INVITE_POPUP_MIDDLE_NATIVE";
                case Invite_Popup_Last_Native:
                    return "YOUR_FAN_PLACEMENT_ID_INVITE_POPUP_LAST_NATIVE";
                case Earn_Coin_Native:
                    return "YOUR_FAN_PLACEMENT_ID_EARN_COIN_NATIVE";
                case Launch_Popup_Wallet_Balance_Native:
                    return "YOUR_FAN_PLACEMENT_ID_LAUNCH_POPUP_WALLET_BALANCE_NATIVE";
                case Launch_Popup_Referral_Native:
                    return "YOUR_FAN_PLACEMENT_ID_LAUNCH_POPUP_REFERRAL_NATIVE";
                case Auto_Start_Popup_Native:
                    return "YOUR_FAN_PLACEMENT_ID_AUTO_START_POPUP_NATIVE";
                case Withdrawal_Error_Popup_Native:
                    return "YOUR_FAN_PLACEMENT_ID_WITHDRAWAL_ERROR_POPUP_NATIVE";
            }
        return null;
    }


    /**
     * The ad request begins here, before any listener or container has been set.
     */
    public FanBannerAdHelper(Context context, String fanAdId) {
        this.context = context;
        this.fanAdId = fanAdId;
        initAd();
    }

    /**
     * Initialise AdNetwork and start loading the banner
     */
    private void initAd() {
        // The SDK is initialized before the NativeBannerAd is created and asked to load.
        AudienceNetworkAds.initialize(context);
        nativeAd = new NativeBannerAd(context, fanAdId);
        nativeAd.loadAd();
    }


    public void setFanAdListener(FanNativeBannerListener fanNativeBannerListener) {
        // This object becomes the SDK listener and forwards results to the stored callback.
        // onError and onAdLoaded both dereference that callback, so it must be set before they can
        // run usefully.
        nativeAd.setAdListener(this);
        this.fanNativeBannerListener = fanNativeBannerListener;
    }

    /**
     * @param nativeBannerAdContainer save view of containing fan ad banner
     * @param backFillList            send list of custom adNetwork
     */
    public void loadBannerAd(LinearLayout nativeBannerAdContainer, ArrayList<String> backFillList) {
        // onAdLoaded skips rendering and skips the callback while this is still null.
        this.nativeBannerAdContainer = nativeBannerAdContainer;
        this.backFillList = backFillList;

    }


    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.e(TAG, "aderror "+adError.getErrorMessage());
        Logger.e(TAG, "aderror "+adError.getErrorCode());
        // With an empty backfill list the error is only logged and the caller is never told.
        if(backFillList.size()>0){
            fanNativeBannerListener.onFanAdError(backFillList);
        }
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        // Render the Native Ad Template
        final View adView = NativeBannerAdView.render(context, nativeAd, NativeBannerAdView.Type.HEIGHT_100);
        if (nativeBannerAdContainer != null) {
            // Clearing first keeps a second load from stacking a new banner under the old one.
            nativeBannerAdContainer.removeAllViews();
            nativeBannerAdContainer.addView(adView);
            // The callback fires only when a container existed to receive the view.
            fanNativeBannerListener.onFanAdLoadded();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
