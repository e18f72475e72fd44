/*
 * Loads AdMob native ads for one ad unit id and renders them into a caller's RelativeLayout using
 * the sdk_ad_banner_single_title_yel layout. Each load method builds an AdLoader whose success
 * callback inflates that layout and binds headline, call-to-action and icon through a populate
 * method. It then replaces the container's children. A failed load hands the caller's network list
 * back through the weakly held AdMobAdListener. loadCacheAd instead keeps the loaded ad in a
 * field, so loadAdFromCache can render it later without a request, and getAdID maps each
 * AdBannerId to its unit id string.
 */
package belmevik.image.quiz.ads.interstitalads;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.utils.Logger;

public class AdMobBannerHelper {

    /**
     * Ad unit passed to every AdLoader built here; it is set once in the constructor.
     */
    private String adMobId;
    private Context context;
    /**
     * Filled by loadCacheAd's success callback or by setNativeAppInstallAd, and read by the
     * three-argument loadAdFromCache. It stays null until one of them runs.
     */
    private NativeAppInstallAd nativeAppInstallAd;
    /**
     * Held weakly so this helper does not keep the listener alive. Every failure path checks both
     * the reference and its target for null before calling onAdError, so nothing is reported until
     * setAdMobAdListener has been called.
     */
    private WeakReference<AdMobAdListener> adMobAdListener;
    public static final String  AdMobBannerType = "ADMOB";
    public String TAG = AdMobBannerHelper.class.getSimpleName();


    /**
     * Names the native ad placements that getAdID can look up; each constant carries its own name
     * as a string.
     */
    public  enum AdBannerId {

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
        Invite_Popup_Last_Native("Invite_Popup_Last_Native"),
        Earn_Coin_Native("Earn_Coin_Native"),
        Launch_Popup_Wallet_Balance_Native("Launch_Popup_Wallet_Balance_Native"),
        Launch_Popup_Referral_Native("Launch_Popup_Referral_Native"),
        Auto_Start_Popup_Native("Auto_Start_Popup_Native"),
        Withdrawal_Error_Popup_Native("Withdrawal_Error_Popup_Native");


        AdBannerId(String adScreen){
            this.adScreen = adScreen;
        }

        String adScreen;

    }





    /**
     * Returns null only when context is null. Otherwise the switch covers every constant and
     * returns that constant's fixed string, so the id variable is returned only on the
     * null-context path. A new configuration helper is created and initialised on each call that
     * has a context, before the lookup.
     */
    public static String getAdID(AdBannerId adType, Context context){

        String id = null;
        if ( context != null){
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            switch (adType){
                case APP_DIALOG_DISABLE_BATTERY:
                    return "YOUR_ADMOB_AD_UNIT_ID_APP_DIALOG_DISABLE_BATTERY";

                case GFC_Screen_Native:
                    return "YOUR_ADMOB_AD_UNIT_ID_GFC_SCREEN_NATIVE";
                case Earnings_Wallet_Screen_Native:
                    return "YOUR_ADMOB_AD_UNIT_ID_EARNINGS_WALLET_SCREEN_NATIVE";
                case Game_Wallet_Transfer_Native:
                    return "YOUR_ADMOB_AD_UNIT_ID_GAME_WALLET_TRANSFER_NATIVE";
                case Referral_Wallet_Transfer_Native:
                    return "YOUR_ADMOB_AD_UNIT_ID_REFERRAL_WALLET_TRANSFER_NATIVE";
                case Wallet_History_Small_Native:
                    return "YOUR_ADMOB_AD_UNIT_ID_WALLET_HISTORY_SMALL_NATIVE";
                case Contest_Start_Screen_Native:
                    return "YOUR_ADMOB_AD_UNIT_ID_CONTEST_START_SCREEN_NATIVE";
                case Rank_Breakup_Popup_Native:
                    return  "YOUR_ADMOB_AD_UNIT_ID_RANK_BREAKUP_POPUP_NATIVE";
                case Image_Quiz_Recent_Winners_Native:
                    return  "YOUR_ADMOB_AD_UNIT_ID_IMAGE_QUIZ_RECENT_WINNERS_NATIVE";
                case Image_Quiz_Winners_Screen:
                    return "YOUR_ADMOB_AD_UNIT_ID_IMAGE_QUIZ_WINNERS_SCREEN";

                case Invite_Popup_Middle_Native:
                    return "YOUR_ADMOB_AD_UNIT_ID_INVITE_POPUP_MIDDLE_NATIVE";
                case Invite_Popup_Last_Native:
                    return  "YOUR_ADMOB_AD_UNIT_ID_INVITE_POPUP_LAST_NATIVE";
                case Earn_Coin_Native:
                    return  "YOUR_ADMOB_AD_UNIT_ID_EARN_COIN_NATIVE";
                case Launch_Popup_Wallet_Balance_Native:
                    return  "YOUR_ADMOB_AD_UNIT_ID_LAUNCH_POPUP_WALLET_BALANCE_NATIVE";
                case Launch_Popup_Referral_Native:
                    return  "YOUR_ADMOB_AD_UNIT_ID_LAUNCH_POPUP_REFERRAL_NATIVE";
                case Auto_Start_Popup_Native:
                    return "YOUR_ADMOB_AD_UNIT_ID_AUTO_START_POPUP_NATIVE";

                case Withdrawal_Error_Popup_Native:
                    return "YOUR_ADMOB_AD_UNIT_ID_WITHDRAWAL_ERROR_POPUP_NATIVE";

            }
        }

        return id;
    }

    /**
     * Calls initAdMob at construction, so each new helper initialises the Mobile Ads SDK with the
     * app id from resources. A null context skips that step.
     */
    public AdMobBannerHelper(Context context, String adMobId){
        this.context = context;
        this.adMobId = adMobId;
        initAdMob();
    }


    private void initAdMob(){
        if (context !=null){
            MobileAds.initialize(context,context.getString(R.string.Admob_app_id));
        }
    }


    /**
     * Requests an app-install native ad. On success it renders with black headline text as the
     * container's only child, and any exception while rendering is printed and dropped.
     */
    public void loadBannerAd(final RelativeLayout adView, ArrayList<String> adAdList) {

        Logger.e(this.TAG,"admob id");


        final LayoutInflater inflater = LayoutInflater.from(context);



        // A new loader is built per call, so each call makes one independent request. The inflater
        // comes from the helper's context and is captured by the callback.
        AdLoader adLoader = new AdLoader.Builder(context, adMobId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        try {
                            // Inflated with no parent and cast to NativeAppInstallAdView, which
                            // requires the layout's root to be that class.
                            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) inflater.inflate(R.layout.sdk_ad_banner_single_title_yel, null);
                            adView.setGravity(Gravity.CENTER);
                            populateAppInstallAdView(appInstallAd, appInstallAdView);
                            // Old children are removed only after populating succeeds, so a bind
                            // that throws leaves the previous content in the container.
                            adView.removeAllViews();
                            adView.addView(appInstallAdView);
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        try {
                            // The caller's list is forwarded as the same object; no entry is
                            // removed here.
                            if(adMobAdListener != null && adMobAdListener.get() != null)
                                adMobAdListener.get().onAdError(adAdList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        // Every request built in this class registers AdMobController.TESTINGDEVICEID as a test
        // device.
        adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build());

    }

    /**
     * Same flow as loadBannerAd, but it requests a unified native ad and renders it through
     * popAppInstallAdViewOpenBidding.
     */
    public void loadBannerAdWithOpenBidding(final RelativeLayout adView, ArrayList<String> adAdList) {

        Logger.e(this.TAG,"admob id");
        final LayoutInflater inflater = LayoutInflater.from(context);

        AdLoader adLoader = new AdLoader.Builder(context, adMobId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeContentAd) {
                        try {
                            // The layout's root is a NativeAppInstallAdView, so it is wrapped in
                            // a UnifiedNativeAdView.
                            UnifiedNativeAdView appInstallAdView = new UnifiedNativeAdView(context);
                            // Inflating with the UnifiedNativeAdView as root attaches the layout
                            // as its child, so findViewById in the populate step still finds
                            // tvTitle, tvAction and ivIcon.
                            inflater.inflate(R.layout.sdk_ad_banner_single_title_yel, appInstallAdView);
                            adView.setGravity(Gravity.CENTER);
                            popAppInstallAdViewOpenBidding(nativeContentAd, appInstallAdView);
                            adView.removeAllViews();
                            adView.addView(appInstallAdView);
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        try {
                            if(adMobAdListener != null && adMobAdListener.get() != null)
                                adMobAdListener.get().onAdError(adAdList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build());

    }


    /**
     * Variant whose flag picks the headline colour through the three-argument
     * populateAppInstallAdView: true gives white text and false gives black.
     */
    public void loadBannerAd(final RelativeLayout adView, final ArrayList<String> adAdList,final boolean isFromRegisteration) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        AdLoader adLoader = new AdLoader.Builder(context, adMobId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                        NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) inflater.inflate(R.layout.sdk_ad_banner_single_title_yel, null);
                        try {
                            adView.setGravity(Gravity.CENTER);
                            populateAppInstallAdView(appInstallAd, appInstallAdView,isFromRegisteration);
                            adView.removeAllViews();
                            adView.addView(appInstallAdView);
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if(adMobAdListener != null && adMobAdListener.get() != null){
                            adMobAdListener.get().onAdError(adAdList);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build());

    }

    /**
     * The failure callbacks read this field when they fire, so the listener set at that moment is
     * the one called, even for loads started earlier.
     */
    public void setAdMobAdListener(AdMobAdListener listener){
        this.adMobAdListener = new WeakReference<>(listener);
    }


    /**
     * Binds tvTitle, tvAction and ivIcon as the headline, call-to-action and icon views, then
     * fills the text with a black headline colour. A null view does nothing. A null icon throws
     * inside the inner try and is caught, so visibility and ad registration still happen.
     */
    private void populateAppInstallAdView(final NativeAppInstallAd nativeAppInstallAd,
                                          final NativeAppInstallAdView unifiedNativeAdView) {
        if (unifiedNativeAdView != null) {
            unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.tvTitle));
            unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.tvAction));
            unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ivIcon));
            ((TextView) unifiedNativeAdView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            try {
                if (nativeAppInstallAd.getIcon().getDrawable() != null)
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            // Registering the ad after the asset views are assigned lets the view tie clicks and
            // impressions to those views.
            unifiedNativeAdView.setNativeAd(nativeAppInstallAd);

        }
    }

    /**
     * Same binding as populateAppInstallAdView, here for a UnifiedNativeAd into a
     * UnifiedNativeAdView. The ids resolve through the inflated child layout.
     */
    private void popAppInstallAdViewOpenBidding(final UnifiedNativeAd nativeAppInstallAd,
                                                final UnifiedNativeAdView unifiedNativeAdView) {

        if (unifiedNativeAdView != null) {
            unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.tvTitle));
            unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.tvAction));
            unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ivIcon));
            ((TextView) unifiedNativeAdView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            try {
                if (nativeAppInstallAd.getIcon().getDrawable() != null)
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            unifiedNativeAdView.setNativeAd(nativeAppInstallAd);

        }
    }

    /**
     * Sets the headline colour twice: black first, then white when isWhiteText is true, or black
     * again when it is false, so the flag decides the final colour.
     */
    private void populateAppInstallAdView(final NativeAppInstallAd nativeAppInstallAd,
                                          final NativeAppInstallAdView unifiedNativeAdView, boolean isWhiteText) {

        if (unifiedNativeAdView != null) {
            unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.tvTitle));
            unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.tvAction));
            unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ivIcon));
            ((TextView) unifiedNativeAdView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            if(isWhiteText)
                ((TextView) unifiedNativeAdView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_whiteColor));
            else
                ((TextView) unifiedNativeAdView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            try {
                if (nativeAppInstallAd.getIcon().getDrawable() != null)
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            unifiedNativeAdView.setNativeAd(nativeAppInstallAd);

        }
    }

	public NativeAppInstallAd getNativeAppInstallAd() {
        return nativeAppInstallAd;
    }

    public void setNativeAppInstallAd(NativeAppInstallAd nativeAppInstallAd) {
        this.nativeAppInstallAd = nativeAppInstallAd;
    }

    /**
     * Loads an app-install ad without showing it. On success the ad is stored through
     * setNativeAppInstallAd, replacing any earlier one, for loadAdFromCache to render. Any
     * exception while building or starting the request is printed and dropped.
     */
    public void loadCacheAd(final ArrayList<String> adAdList) {
        try {
            AdLoader adLoader = new AdLoader.Builder(context, adMobId)
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                            // A null ad leaves the stored one in place.
                            if (appInstallAd != null){
                                if(nativeAppInstallAd != null)
                                    nativeAppInstallAd = appInstallAd;
                                setNativeAppInstallAd(appInstallAd);
                            }
                        }

                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failure is reported only when a list was supplied, so a cache load
                            // started with null reports nothing.
                            if (adMobAdListener != null && adMobAdListener.get() != null) {
                                if(adAdList != null)
                                    adMobAdListener.get().onAdError(adAdList);
                            }
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build());
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Renders the stored ad without a request. If nothing is stored, populate throws on the null
     * ad, the exception is caught, and the container keeps its old children.
     */
    public void loadAdFromCache(final RelativeLayout adView, final ArrayList<String> adAdList,boolean isWhiteText) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation and gravity run outside the try, so they happen even when no ad is stored.
        NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) inflater.inflate(R.layout.sdk_ad_banner_single_title_yel, null);
        adView.setGravity(Gravity.CENTER);
        try {
            populateAppInstallAdView(getNativeAppInstallAd(), appInstallAdView, isWhiteText);
            adView.removeAllViews();
            adView.addView(appInstallAdView);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Same as the other loadAdFromCache, but it renders the ad passed in instead of the stored
     * field, which is left unchanged.
     */
    public void loadAdFromCache(final RelativeLayout adView, final ArrayList<String> adAdList, boolean isWhiteText,NativeAppInstallAd nativeAppInstallAd) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) inflater.inflate(R.layout.sdk_ad_banner_single_title_yel, null);
        adView.setGravity(Gravity.CENTER);
        try {
            populateAppInstallAdView(nativeAppInstallAd, appInstallAdView, isWhiteText);
            adView.removeAllViews();
            adView.addView(appInstallAdView);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
