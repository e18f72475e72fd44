/*
 * Shows a message in an untitled, transparent dialog with a single action that closes it, and
 * fills an ad slot below the message. Ad loading is a two-step fallback. initAdPreference puts
 * "FANAD" then "ADMOB" into adList, and loadFanAd tries a FAN native banner with that list. When
 * the FAN helper reports an error through onFanAdError, the dialog tries an AdMob banner instead.
 * The AdMob callbacks and the FAN success callback are empty, so nothing follows a second failure.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.views.AppTextView;

public class DialogRechargeResponse extends Dialog implements FanNativeBannerListener, AdMobAdListener {
    Context context;
    private String TAG = DialogRechargeResponse.class.getSimpleName();
    private String message;
    /**
     * Ordered list of ad networks still to try; the head entry is dropped each time the dialog
     * falls back to the next network.
     */
    private ArrayList<String> adList = new ArrayList<>();

    LinearLayout native_ad_container;
    RelativeLayout relativeAd;

    public DialogRechargeResponse(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_minimum_amount_redeem);


        AppTextView textViewMessage = findViewById(R.id.tvMessage);
        textViewMessage.setText(message);
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);

        findViewById(R.id.tvAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Runs before loadFanAd so the list handed to the FAN helper already holds both entries;
        // each call appends two more.
        initAdPreference();
        loadFanAd(adList);


    }

    private void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadAdMob(ArrayList<String> adList) {

        // Drops the head entry of the given list before handing it on; if it is the list built
        // here, ["FANAD", "ADMOB"] becomes ["ADMOB"].
        adList.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Withdrawal_Error_Popup_Native, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        RelativeLayout relativeLayout = findViewById(R.id.relativeAd);
        adMobBannerHelper.loadBannerAd(relativeLayout, adList);
    }

    private void loadFanAd(ArrayList<String> adList) {

        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Withdrawal_Error_Popup_Native, context);
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, adId);
        LinearLayout linearLayout = findViewById(R.id.native_ad_container);
        adMobBannerHelper.loadBannerAd(linearLayout, adList);
        adMobBannerHelper.setFanAdListener(this);
    }


    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        // Falls back to AdMob, passing on the list the FAN helper hands back.
        loadAdMob(adList);
    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onAdSuccess() {

    }
}
