/*
 * Lets the user choose English or Hindi with two checkboxes that behave as a single choice. A
 * check needs network access; without it the toggle is reverted. A change saves the preference,
 * starts MasterDataService with the language and asks for a profile update. After a delay it
 * restarts DashBoardActivity in a fresh task so every screen is rebuilt with the new locale. The
 * cross button restarts the dashboard without changing anything.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.util.Locale;

import belmevik.image.quiz.R;
import belmevik.image.quiz.service.MasterDataService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.CommonManger;

public class ChangeLanguageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    CheckBox cbEnglish, cbHindi;
    ImageView ivCross;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        context = this;
        initView();
        // Sets this flag on every visit to the screen, whether or not a language is changed.
        AppPreferenceManager.getInstanced(context).setBoolean("lollipopapiLanguage", true);
    }

    private void setCheck() {
        // Only a stored "hi" checks Hindi; "en", an empty value or anything else checks English.
        String getLangauge = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");
        if (getLangauge.equalsIgnoreCase("en")) {
            cbEnglish.setChecked(true);
        } else if (getLangauge.equalsIgnoreCase("hi")) {
            cbHindi.setChecked(true);
        } else {
            cbEnglish.setChecked(true);
        }
    }

    private void initView() {
        ivCross = (ImageView) findViewById(R.id.ivCross);
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerRebirth(context);
                finish();
            }
        });
        cbEnglish = (CheckBox) findViewById(R.id.cbEnglish);
        cbHindi = (CheckBox) findViewById(R.id.cbHindi);

        // Runs before the listeners are attached, so the initial check does not save the language
        // or restart the app.
        setCheck();

        cbEnglish.setOnCheckedChangeListener(this);
        cbHindi.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!AndroidUtils.isInternetOn(context)) {
            AndroidUtils.showToastMessages(context, R.string.sdk_no_network, "");
            // Puts the box back to its previous state so it never shows a choice that was not
            // saved.
            compoundButton.setChecked(!b);
            return;
        }
        // Logged on every state change, so one tap that unchecks the other box below logs these
        // events for both boxes.
        CommonManger.getInstance().getEventLogger().logFirebaseEvent("Change_Language_Other");
        if (compoundButton.getId() == R.id.cbEnglish) {
            CommonManger.getInstance().getEventLogger().logApsalarEvent("Language_En");
            if (b) {
                // Unchecking the other box calls this listener again with b false, which only logs
                // events.
                cbHindi.setChecked(false);
                setMasterData("en");
                setLang("en");
            }
        }
        else if (compoundButton.getId() == R.id.cbHindi) {
            CommonManger.getInstance().getEventLogger().logApsalarEvent("Language_Hi");
            if (b) {
                cbEnglish.setChecked(false);
                setLang("hi");
                setMasterData("hi");
            }
        }

    }


    /**
     * The preference is saved first so the restarted dashboard, through BaseActivity.onCreate,
     * reads the new language.
     */
    private void setMasterData(String language) {
        AppPreferenceManager.getInstanced(ChangeLanguageActivity.this).setString("selectedLanguage", language);
        Intent intent = new Intent(getApplicationContext(), MasterDataService.class);
        intent.putExtra(MasterDataService.LANGUAGE_TAG, language);
        startService(intent);
        AndroidUtils.startUpdateUserProfile(context);
        AndroidUtils.showToastMessages(this, R.string.sdk_please_wait, "");
        Handler h = new Handler();
        // The restart runs 2500 ms (2.5 s) later on the main thread, after the service and profile
        // update have been started.
        h.postDelayed(new Runnable() {
            public void run() {
                triggerRebirth(context);
                finish();
            }
        }, 2500);
    }

    /**
     * Static so it can be called with any context. NEW_TASK allows a non-activity context, and
     * CLEAR_TASK removes every existing screen so none keeps the old locale.
     */
    public static void triggerRebirth(Context context) {
        Intent intent = new Intent(context, DashBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setLang(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }


}
