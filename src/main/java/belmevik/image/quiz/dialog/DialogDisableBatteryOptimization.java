/*
 * Asks the user to exempt the app from battery optimization and records when the prompt was shown.
 * It also loads a native ad, trying FAN first and AdMob if FAN reports an error. Both buttons
 * dismiss the dialog. "Disable now" first opens the system battery-optimization settings and, only
 * if that launch succeeds, shows a custom toast layout.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.helper.AppToastView;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

public class DialogDisableBatteryOptimization extends Dialog implements View.OnClickListener, FanNativeBannerListener, AdMobAdListener {

    Context context;
    private String TAG = DialogDisableBatteryOptimization.class.getSimpleName();
    /**
     * Ad network names shared with the ad helpers. loadAdMob removes the first entry before
     * passing the list on.
     */
    private ArrayList<String> adList = new ArrayList<>();

    public DialogDisableBatteryOptimization(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.dialog_sdk_disable_battery_optimization);
        // The second block repeats the transparent background and also sizes the window to full
        // width and content height, after the layout is set.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        initUI();
        findViewById(R.id.btn_disableNow).setOnClickListener(this);
        findViewById(R.id.btn_later).setOnClickListener(this);
    }

    /**
     * Each call appends both names again rather than resetting the list. Within this class it runs
     * once, from initUI, before loadFanAd reads the list.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void initUI() {
        initAdPreference();
        // Stores the current epoch milliseconds under "batteryOptimizationTime" each time the
        // dialog is created, so the stored value is the time of the most recent showing.
        AppPreferenceManager.getInstanced(context).setlong("batteryOptimizationTime", System.currentTimeMillis());
        GlideHelper.setImageDrawable(context, R.drawable.icon, (ImageView) findViewById(R.id.iv_Belmevik));
        loadFanAd(adList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_disableNow) {
            // If the settings screen cannot be opened, the exception is logged.
            try {
                Intent intent = new Intent();
                // This action opens the system screen listing apps and their optimization state,
                // not a request for this app alone.
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                context.startActivity(intent);
                // The toast is shown only once the settings screen has opened.
                new AppToastView(context).showBatterOptimizationText(R.layout.dialog_dont_optimize_belmevik);
            } catch (Exception e) {
                Logger.e(TAG, "Battery optimization settings unavailable: " + e.getMessage());
            }
        }
        // Reached for both buttons, and also after a failed settings launch, so the dialog always
        // closes on a click.
        dismiss();
    }

    /**
     * AdMob native ad.
     */

    private void loadAdMob(ArrayList<String> adListData) {
        // Removes the first entry before handing the list on. ["FANAD","ADMOB"] becomes ["ADMOB"]
        // if the FAN helper left it unchanged. remove(0) on an empty list throws
        // IndexOutOfBoundsException.
        adListData.remove(0);
        AdMobBannerHelper.AdBannerId adBannerId = AdMobBannerHelper.AdBannerId.APP_DIALOG_DISABLE_BATTERY;
        String id = AdMobBannerHelper.getAdID(adBannerId, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, id);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adListData);
    }

    /**
     * Fan native ad; falls back to AdMob on error.
     */

    private void loadFanAd(ArrayList<String> adListData) {
        FanBannerAdHelper.AdBannerId adNativeFan = FanBannerAdHelper.AdBannerId.APP_DIALOG_DISABLE_BATTERY;
        String adIdNative = FanBannerAdHelper.getAdID(adNativeFan, context);
        FanBannerAdHelper fanBannerAd = new FanBannerAdHelper(context, adIdNative);
        fanBannerAd.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adListData);
        fanBannerAd.setFanAdListener(this);
        // Logged at error level whatever the outcome. The size reflects the list after
        // loadBannerAd returned, so it is 2 if the helper left it unchanged.
        Logger.e(TAG, "onAdError " + adListData.size());

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adListData) {
        loadAdMob(adListData);
    }

    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    @Override
    public void onAdSuccess() {

    }
}
