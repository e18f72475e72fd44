/*
 * Shows a launch popup whose title holds the user's combined wallet total, with a close icon and a
 * native ad that tries FAN first and falls back to AdMob when FAN reports an error. onCreate sizes
 * the window and then runs init, which fills the title, wires the close icon and starts the FAN
 * ad. shareMessageToWhatsApp shares through the WhatsApp package and is not tied to any view here.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.ShareMessageToSocialMedia;

public class DialogInviteLaunchPopup extends Dialog implements View.OnClickListener, FanNativeBannerListener,AdMobAdListener {

    private Context context;
    private TextView tvTitle;
    String[] arr = new String[]{"", "1. Invite all your friends", "2. Invite all your friends", "3. Invite all your friends", "4. Ask Them to sign up using your invite code"};
    private String TAG = DialogInviteLaunchPopup.class.getSimpleName();
    /**
     * Ad containers looked up in init; loadFanAd and loadAdMob find the same views again by id.
     */
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;

    public DialogInviteLaunchPopup(Context context) {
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
        setContentView(R.layout.layout_invite_launch_popup);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        }
        init();
        initAdPreference();
    }
    /**
     * Ad networks still to try: once initAdPreference runs, FAN is at index 0 and AdMob at index
     * 1, and loadAdMob drops the head.
     */
    private ArrayList<String> adList = new ArrayList<>();

    private void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void init() {

        tvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);

        ImageView iv_close = findViewById(R.id.iv_close);

        // GlideHelper loads the close icon drawable into iv_close.
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, iv_close);


        RecyclerView rvPoints = findViewById(R.id.rvPoints);
        // This local tvTitle refers to the same view as the field set above, found by the same id.
        TextView tvTitle = findViewById(R.id.tvTitle);

        UserWallet userWallet = AndroidUtils.getUserWallet(context);

        if (userWallet!=null) {

            // The title shows wallet balance plus referral balance, formatted with at most two
            // decimals and no trailing zeros: 12.5 and 3.25 give "15.75", while 10 and 0 give
            // "10". The result fills the sdk_rupees string.
            double chips = userWallet.getWalletBalanec();
            double referralBalanece = userWallet.getReferralBalance();
            double totalWalletBalance = chips + referralBalanece;
            // Any exception while formatting or setting the text is swallowed, and the layout's
            // title stays.
            try {
                tvTitle.setText("" + context.getString(R.string.sdk_rupees, "" + new DecimalFormat("##.##").format(totalWalletBalance)));
            } catch (Exception e) {
            }
        }
        VerifyOtpResponse user = AndroidUtils.getUser(context);
        if (user != null) {
            user.getDisplayName();
        }


        // FAN is always tried first here; unlike the other two ad dialogs, there is no remote
        // configuration check.
        loadFanAd(adList);


    }

    private void loadAdMob(ArrayList<String> adArrayList) {
        // Drops the head of the list FAN passes back before handing the rest to the AdMob helper;
        // on an empty list remove(0) throws IndexOutOfBoundsException.
        adArrayList.remove(0);
        String adUnitId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Launch_Popup_Referral_Native, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adUnitId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adArrayList);
    }

    private void loadFanAd(ArrayList<String> adArrayList) {
        String adUnitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Launch_Popup_Referral_Native, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adUnitId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adArrayList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    /**
     * Dismisses on any click routed to this listener.
     */
    @Override
    public void onClick(View view) {

        dismiss();
    }


    /**
     * Shares through the WhatsApp package via ShareMessageToSocialMedia and leaves the dialog
     * open.
     */
    public void shareMessageToWhatsApp() {
        new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
    }

    /**
     * A FAN failure falls back to AdMob with the list FAN hands back.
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

    @Override
    public void onFanAdLoadded() {
    }
}
