/*
 * Shows an invite-friends dialog with four share buttons, each of which shares through
 * ShareMessageToSocialMedia and then closes the dialog. The dialog also shows a web page with the
 * invite rules in the chosen language, a title with the referral amount from master data, and the
 * user's invite code. onCreate sets up the window, starts an ad load and then fills the views in
 * init. The ad path picks AdMob first when FirebaseConfiguarationHelper says to show ads, and FAN
 * otherwise. A FAN error falls back to AdMob through onFanAdError, while the AdMob callbacks stop
 * there.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import belmevik.image.quiz.BaseURL;
import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.ShareMessageToSocialMedia;

public class DialogReferal extends Dialog implements View.OnClickListener, FanNativeBannerListener, AdMobAdListener {

    public static String TAG = DialogReferal.class.getSimpleName();

    private Context context;

    private String arr[] = {"1. Invite all your friends", "2. Ask Them to sign up using your invite code"};

    /**
     * Language code read from preferences in init; it decides which rules page is loaded.
     */
    String language = "";

    /**
     * Ad networks still to try, head first; filled by initAdPreference and trimmed by loadAdMob.
     */
    private ArrayList<String> adList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Errors in the window request or the layout are only printed, so initAd and init still
        // run afterwards.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setContentView(R.layout.dialog_invite_friend);

            // The window is not null-checked on this line; a null window throws here, and the
            // catch below absorbs it.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        } catch (Exception e) {

            e.printStackTrace();
        }
        // Starts the ad load before init fills the views; both look up views from the layout set
        // above.
        initAd();

        // Applies the background and width again outside the try, so they are set even when the
        // block above stopped early.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        init();

    }

    private void init() {

        try {

            RecyclerView rvPoints = findViewById(R.id.rvPoints);
            TextView tvInviteCode = findViewById(R.id.tvInviteCode);
            TextView tvTitle= findViewById(R.id.tvTitle);


            // May be null, in which case the title keeps its layout text.
            MasterDataResponse masterDataResponse = AndroidUtils.getMasterData(context);

            WebView mldWebView = findViewById(R.id.webViewInvite);
            // Without the web view the method returns here, so the title, invite code and share
            // listeners are never set.
            if (mldWebView == null)
                return;
            language = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");
            Log.d(TAG, "init: "+language);
            // Only the exact code "en" loads the English page; every other value, including the
            // empty default, loads inviteruleshi.html.
            if (language.equals("en")) {
                mldWebView.loadUrl(BaseURL.CONTENT_BASE_URL + "inviterules.html");
            } else {
                mldWebView.loadUrl(BaseURL.CONTENT_BASE_URL + "inviteruleshi.html");
            }


            if (masterDataResponse != null && masterDataResponse.getPrediction() != null) {
                String inviteAmmount = masterDataResponse.getPrediction().getReferralAmount();
                // The referral amount is passed as the format argument of the
                // sdk_invite_friends_amp string.
                tvTitle.setText(context.getString(R.string.sdk_invite_friends_amp,inviteAmmount));
            }

            VerifyOtpResponse verifyOtpResponse = AndroidUtils.getUser(context);

            if (verifyOtpResponse != null) {

                // The invite code shown is the user's display name.
                tvInviteCode.setText(verifyOtpResponse.getDisplayName());


            }

            ImageView whatsapp = findViewById(R.id.ivWhatsapp);
            ImageView insta = findViewById(R.id.ivInsta);
            ImageView fb = findViewById(R.id.ivFb);
            ImageView more = findViewById(R.id.ivMore);


            whatsapp.setOnClickListener(this);
            insta.setOnClickListener(this);
            fb.setOnClickListener(this);
            more.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id; only the four share icons register this listener.
        int id = v.getId();

        if (id == R.id.ivWhatsapp) {

            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            shareMessageToSocialMedia.shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (id == R.id.ivInsta) {

            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            shareMessageToSocialMedia.shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);


        } else if (id == R.id.ivFb) {

            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            shareMessageToSocialMedia.shareTextUrl(ShareMessageToSocialMedia.Facebookackage);

        } else if (id == R.id.ivMore) {

            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            // The "more" icon passes an empty package instead of a named app.
            shareMessageToSocialMedia.shareTextUrl("");
        }

        // Runs for every click, so any share closes the dialog.
        dismiss();
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {

        loadAdMob(adList);
    }

    public DialogReferal(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads the remote configuration each time the dialog is created and chooses the first ad
     * network from it.
     */
    private void initAd() {
        initAdPreference();

        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

        if (firebaseConfiguarationHelper.isShowAd()) {
            // Starting with AdMob drops the "FANAD" head entry, so FAN is never tried on this
            // path.
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }
    }


    /**
     * Public and unguarded: each call appends both entries again, so calling it twice leaves four
     * entries.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadAdMob(ArrayList<String> adList) {

        // Removes the head entry, so ["FANAD", "ADMOB"] becomes ["ADMOB"] before the AdMob helper
        // gets it.
        adList.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Invite_Popup_Last_Native, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        RelativeLayout relativeLayout = findViewById(R.id.relativeAd);
        adMobBannerHelper.loadBannerAd(relativeLayout, adList);
    }

    /**
     * Used when remote configuration does not pick AdMob; the list keeps both entries, so a FAN
     * error can still fall back to AdMob.
     */
    private void loadFanAd(ArrayList<String> adList) {
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Invite_Popup_Last_Native, context);
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, adId);
        LinearLayout linearLayout = findViewById(R.id.native_ad_container);
        adMobBannerHelper.loadBannerAd(linearLayout, adList);
        adMobBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onAdSuccess() {

    }
}
