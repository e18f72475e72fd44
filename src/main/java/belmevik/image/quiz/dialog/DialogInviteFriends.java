/*
 * Shows an invite-friends dialog with referral steps in English or Hindi, the user's display name
 * in the invite-code field, share buttons for several apps, and a native ad. onCreate sizes the
 * window, starts the ad chain, and then fills the views in init. The ad chain works as in the rank
 * breakup dialog: remote configuration picks AdMob directly or FAN first, and a FAN error hands
 * the remaining network list to AdMob. A click on any share button starts the share and then
 * closes the dialog.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.AdapterFriendsInvite;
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

public class DialogInviteFriends extends Dialog implements View.OnClickListener, FanNativeBannerListener, AdMobAdListener {

    private Context context;
    AdapterFriendsInvite adapterReferal;
    /**
     * English referral steps: index 0 is an empty string and four steps follow, so arr and arrhi
     * line up entry for entry.
     */
    String[] arr = new String[]{"", "Invite all your friends", "Ask them to sign up using your invite code", "Your friends need to play their first game", "You get Rs.10 in your referral wallet when winners of the game are announced"};
    /**
     * Hindi version of arr, with the same five entries in the same order.
     */
    String[] arrhi = new String[]{"", "अपने सभी दोस्तों को इन्वाइट करें", "उन्हें अपने इन्वाइट कोड का इस्तेमाल करके साइन-अप करने को कहें", "आपके दोस्तों को अपना पहला गेम खेलना आवश्यक है", "गेम के विजेताओं की घोषणा होने पर आपको अपने रेफरल वॉलेट में 10 रुपए मिलेंगे"};
    /**
     * Language code read from preferences in init; it stays empty when no master data is present.
     */
    String language = "";

    /**
     * Ad networks still to try; loadAdMob consumes them from the front.
     */
    private ArrayList<String> adList = new ArrayList<>();
    private String TAG = DialogInviteFriends.class.getSimpleName();

    public DialogInviteFriends(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_invitefriend);
        // Width fills the screen and height wraps the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        }
        // initAd runs before init, and both run after setContentView, since the ad helpers look up
        // relativeAd and native_ad_container in this layout.
        initAd();
        init();

    }

    private void init() {
        RecyclerView rvPoints = findViewById(R.id.rvPoints);
        TextView tvInviteCode = findViewById(R.id.tvInviteCode);
        ImageView ivHeader = findViewById(R.id.ivHeader);
        TextView tvTitle = findViewById(R.id.tvTitle);
        MasterDataResponse masterData = AndroidUtils.getMasterData(context);
        // Master data decides which path builds the adapter: with it, the language preference
        // selects Hindi or English; without it, English is used.
        if (masterData != null && masterData.getQuiz() != null) {
            List<String> inviteInstructions = masterData.getQuiz().getInviteInstructions();
            // get(0) needs the instruction list to hold at least one entry; an empty list throws
            // IndexOutOfBoundsException here.
            Log.d(TAG, "init: " + inviteInstructions.get(0));
            inviteInstructions.add(0, "");

            // Only the exact code "hi" selects Hindi; any other stored value, including the empty
            // default, falls back to English.
            language = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");

            if (language.equals("hi")) {
                adapterReferal = new AdapterFriendsInvite(context, Arrays.asList(arrhi));
            } else {
                adapterReferal = new AdapterFriendsInvite(context, Arrays.asList(arr));

            }


            rvPoints.setLayoutManager(new LinearLayoutManager(context));
            rvPoints.setAdapter(adapterReferal);

            masterData.getQuiz().getInviteUrl();
            // FIT_XY stretches the header image to the view bounds and ignores its aspect ratio.
            ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            adapterReferal = new AdapterFriendsInvite(context, Arrays.asList(arr));
            rvPoints.setLayoutManager(new LinearLayoutManager(context));
            rvPoints.setAdapter(adapterReferal);
        }

        // The invite code field shows the stored user's display name; with no stored user it keeps
        // the layout's text.
        VerifyOtpResponse user = AndroidUtils.getUser(context);
        if (user != null) {
            tvInviteCode.setText(user.getDisplayName());
        }
        ImageView ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ImageView ivInsta = findViewById(R.id.ivInsta);
        ImageView ivFb = findViewById(R.id.ivFb);
        ImageView ivMore = findViewById(R.id.ivMore);

        // All four icons route to onClick below, which tells them apart by view id.
        ivWhatsapp.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivMore.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each branch builds a share helper for one app package, and ivMore passes an empty
        // package to the same call. The dialog is dismissed after any click, matched or not.
        int id = view.getId();
        if (id == R.id.ivWhatsapp) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);

        } else if (id == R.id.ivInsta) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);

        } else if (id == R.id.ivFb) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);

        } else if (id == R.id.ivMore) {
            new ShareMessageToSocialMedia(context).shareTextUrl("");

        }
        dismiss();
    }

    /**
     * Remote configuration decides the first network: when isShowAd is true it goes straight to
     * AdMob, otherwise FAN is tried and onFanAdError falls back to AdMob.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(context);
        configuarationHelper.initFirebaseConfigurationSetting();
        if (configuarationHelper.isShowAd()) {
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }
    }

    /**
     * Order matters: FAN sits at index 0 so loadAdMob can drop it before handing the rest to the
     * AdMob helper.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadAdMob(ArrayList<String> adArrayList) {
        // ["FANAD", "ADMOB"] becomes ["ADMOB"]; on an empty list remove(0) throws
        // IndexOutOfBoundsException.
        adArrayList.remove(0);
        String adUnitId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Invite_Popup_Middle_Native, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adUnitId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adArrayList);
    }

    private void loadFanAd(ArrayList<String> adArrayList) {
        String adUnitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Invite_Popup_Middle_Native, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adUnitId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adArrayList);
        // The FAN listener is set after the load call starts; its error callback leads to
        // onFanAdError.
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adArrayList.size());

    }

    @Override
    public void onFanAdLoadded() {
    }

    /**
     * Takes the list FAN passes back and tries AdMob with it.
     */
    @Override
    public void onFanAdError(ArrayList<String> adArrayList) {
        loadAdMob(adArrayList);
    }

    @Override
    public void onAdSuccess() {
    }

    @Override
    public void onAdError(ArrayList<String> arrayList) {

    }
}
