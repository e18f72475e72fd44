/*
 * Shows a dialog that cannot be cancelled and asks the user to allow auto-start for the given
 * manufacturer. Its title and info text follow an English or Hindi locale chosen from the stored
 * language preference. Tapping Next dismisses the dialog and then notifies the AutoStartListener.
 * A native ad slot first asks the FAN helper for an ad. When FAN reports an error, the AdMob
 * helper is asked instead, using a shared list of ad network names whose first entry loadAdMob
 * removes before passing it on.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.listener.AutoStartListener;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;

public class DialogAutoStart extends Dialog implements FanNativeBannerListener,AdMobAdListener {

    private Context context;
    private TextView tvAutoStart, tvAutoStartInfo, tvNext, tvApp, tvAutoStartInfoSecond;
    private String Manufacturer, Language;
    private AutoStartListener autoStartListener;
    private String TAG = DialogAutoStart.class.getSimpleName();
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    /**
     * Ordered ad network names, filled once in onCreate by initAdPreference. This same list object
     * is handed to both ad helpers.
     */
    private ArrayList<String> adList = new ArrayList<>();

    public DialogAutoStart(Context context, String Manufacturer, AutoStartListener autoStartListener) {
        super(context);
        this.context = context;
        this.Manufacturer = Manufacturer;
        this.autoStartListener = autoStartListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_auto_start_permission);
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Any stored language other than "en", including the empty default when nothing is stored,
        // switches resources to Hindi. This runs before the strings below are read, so they
        // resolve in the chosen locale.
        if (AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "").equals("en")) {
            setLang("en");
        } else {
            setLang("hi");
        }

        tvNext = (TextView) findViewById(R.id.tvNext);
        native_ad_container = (LinearLayout) findViewById(R.id.native_ad_container);
        relativeAd = (RelativeLayout) findViewById(R.id.relativeAd);

        tvAutoStartInfoSecond = (TextView) findViewById(R.id.tvAutoStartInfoSecond);
        tvAutoStartInfoSecond.setText(context.getResources().getString(R.string.sdk_auto_start_info_second));

        tvApp = (TextView) findViewById(R.id.tvApp);
        tvApp.setText(context.getResources().getString(R.string.sdk_auto_start_info_third));

        // Only an exact "en" puts the manufacturer after the title text; every other value puts it
        // first. For example, title text T and manufacturer M give "T M" in English and "M T"
        // otherwise.
        Language = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");

        String Title;
        if (Language.equals("en")) {
            Title = context.getString(R.string.sdk_auto_start_title) + " " + Manufacturer;
        } else {
            Title = Manufacturer + " " + context.getString(R.string.sdk_auto_start_title);
        }


        String TitleInfo;
        tvAutoStartInfo = (TextView) findViewById(R.id.tvAutoStartInfo);
        MasterDataResponse masterData = AndroidUtils.getMasterData(context);
        // The info text is formatted with the live and mega quiz amounts only when master data,
        // its quiz and the live amount all exist. Otherwise the layout's own text stays.
        if (masterData != null && masterData.getQuiz() != null && masterData.getQuiz().getLiveQuizAmount() != null) {
            TitleInfo = context.getString(R.string.sdk_auto_start_info, masterData.getQuiz().getLiveQuizAmount(), masterData.getQuiz().getMegaQuizAmount());
            tvAutoStartInfo.setText(TitleInfo);
        }

        tvAutoStart = (TextView) findViewById(R.id.tvAutoStart);
        tvAutoStart.setText(Title);

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the listener acts while the dialog is
                // already closing.
                dismiss();
                autoStartListener.onAutoStartClick();
            }
        });

        // Back presses and outside taps cannot close the dialog; Next is the only way out that is
        // wired up here.
        setCancelable(false);
        // The list must be filled before loadFanAd runs, because the FAN helper and any AdMob
        // fallback both receive this same object.
        initAdPreference();
        loadFanAd(adList);
    }

    /**
     * Replaces both the JVM default locale and the locale in this context's resource
     * configuration. Every later resource lookup through this context uses the new language, not
     * just this dialog's.
     */
    public void setLang(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    private void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");

    }

    private void loadAdMob(ArrayList<String> adListData) {
        // Removes the first entry before handing the list on. Starting from ["FANAD","ADMOB"],
        // this leaves ["ADMOB"] if the FAN helper did not change the list. An empty list makes
        // remove(0) throw IndexOutOfBoundsException.
        adListData.remove(0);
        AdMobBannerHelper.AdBannerId adBannerId = AdMobBannerHelper.AdBannerId.Auto_Start_Popup_Native;
        String id = AdMobBannerHelper.getAdID(adBannerId, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, id);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adListData);
    }

    /**
     * Fan native ad; falls back to AdMob on error.
     */
    private void loadFanAd(ArrayList<String> adListData) {
        FanBannerAdHelper.AdBannerId adNativeFan = FanBannerAdHelper.AdBannerId.Auto_Start_Popup_Native;
        String adIdNative = FanBannerAdHelper.getAdID(adNativeFan, context);
        FanBannerAdHelper fanBannerAd = new FanBannerAdHelper(context, adIdNative);
        fanBannerAd.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adListData);
        fanBannerAd.setFanAdListener(this);
    }


    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adListData) {
        // A FAN failure hands whatever list the FAN helper reports back to the AdMob loader.
        loadAdMob(adListData);
    }

    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    @Override
    public void onAdSuccess() {

    }
}
