/*
 * Shows two language buttons and a legal text with two tappable links. The first button tap saves
 * the chosen language code and a sign-up status in preferences. It then switches the default
 * locale and this activity's resource configuration to English or Hindi, checks runtime
 * permissions and starts MasterDataService. Once every permission is granted, either at once or
 * later in onRequestPermissionsResult, the screen moves to RegisterActivity. A refusal that still
 * allows a rationale shows a blocking dialog, and any other refusal ends the process after one
 * second. A banner ad is loaded into native_ad_container during onCreate.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Locale;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.dialog.DialogPermissionNotGiven;
import belmevik.image.quiz.service.MasterDataService;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.CommonManger;
import belmevik.image.quiz.utils.PermissonHelper;

/**
 * Serves as the click listener for both language buttons and as the banner ad listener, whose two
 * callbacks are empty.
 */
public class LanguageActivity extends BaseActivity implements View.OnClickListener, FanNativeBannerListener {

    Button btn_english, btn_hindi;

    Context context;

    /**
     * Set to true after the first handled click and never cleared in this class, so any later taps
     * are ignored for the life of the activity.
     */
    boolean isLangauageSelected = false;
    /**
     * Created on first use by whichever of checkPermission, isPermissionGiven or permissionResult
     * runs first, so callers need no set-up order.
     */
    private PermissonHelper permissonHelper;
    /**
     * Kept in a field so that a repeated refusal does not stack a second dialog, and so the dialog
     * can be dismissed once permissions are granted or the app closes.
     */
    private DialogPermissionNotGiven dialogPermissionNotGiven;
    /**
     * Filled by initAdPreference and handed to the banner helper in loadFanAd.
     */
    private ArrayList<String> adList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_language);
        // Must run before loadFanAd, because the list is passed to the ad helper there and would
        // otherwise be empty.
        initAdPreference();
        loadFanAd();
        TextView legalTextView = findViewById(R.id.tvLegalDescription);
        createPrivacyPolicySpan(legalTextView);
        initUI();
        inEvent();
    }

    private void initUI() {
        btn_hindi = (Button) findViewById(R.id.btn_hindi);
        btn_english = (Button) findViewById(R.id.btn_english);
        btn_english.setOnClickListener(this);
        btn_hindi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the first language choice is handled
        if (isLangauageSelected) {
            return;
        }
        // Only the two buttons register this listener, so the default branch is a fallback that
        // picks English.
        switch (v.getId()) {
            case R.id.btn_english:
                startSignUp(CommonManger.BelmevikLanguage.ENGLISH.codeStr, CommonManger.BelmevikLanguage.ENGLISH);
                break;
            case R.id.btn_hindi:
                startSignUp(CommonManger.BelmevikLanguage.HINDI.codeStr, CommonManger.BelmevikLanguage.HINDI);
                break;

            default:
                startSignUp(CommonManger.BelmevikLanguage.ENGLISH.codeStr, CommonManger.BelmevikLanguage.ENGLISH);
                break;
        }
        // Set only after one of the branches has run, so a fallback to English also counts as the
        // single allowed choice.
        isLangauageSelected = true;
    }

    /**
     * langugaeCode is not read; the stored value comes from belmevikLanguage.codeStr. The language
     * and signUpStatus 1 are saved before the locale switch, the permission check and the service
     * start.
     */
    private void startSignUp(String langugaeCode, CommonManger.BelmevikLanguage belmevikLanguage) {


        AppPreferenceManager.getInstanced(context).setString("selectedLanguage", belmevikLanguage.codeStr);
        AppPreferenceManager.getInstanced(context).setInt("signUpStatus", AppConstant.SIGNUPSTATUS.SignUpState);

        // Reads back the stored value rather than the parameter. Any stored code other than "en"
        // selects the "hi" locale.
        if (AppPreferenceManager.getInstanced(context).getString("selectedLanguage").equals("en")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            // Locale.setDefault changes the JVM-wide default locale, and updateConfiguration
            // applies the locale to this context's Resources, so strings resolved afterwards come
            // from the chosen language's resources.
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale("hi");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }

        // checkPermission may move straight on to RegisterActivity or leave a permission request
        // pending. The master data service is started in either case.
        checkPermission();
        getMasterData();
    }


    /**
     * Finds the privacy-policy and terms phrases inside R.string.tcPp and gives each one a click
     * span that opens BrowserActivity with its page, plus a color span. If a phrase is not found,
     * indexOf returns -1 and setSpan throws. The catch then only prints the trace, and the
     * TextView keeps its layout text without links.
     */
    private void createPrivacyPolicySpan(final TextView txtView) {
        try {
            String str = getString(R.string.tcPp);
            SpannableString ss = new SpannableString(str);
            ClickableSpan clickPP = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra(BrowserActivity.URL_TAG, "http://www.imagequiz.example/Privacy_Policy.html");
                    startActivity(intent);
                }
            };
            ClickableSpan clickTC = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra(BrowserActivity.URL_TAG, "http://www.imagequiz.example/terms.html");
                    startActivity(intent);
                }
            };
            // The link color comes from R.color.whiteColor, whatever the variable name suggests.
            int colorBlue = ContextCompat.getColor(this, R.color.whiteColor);
            String searchPrivacyPolicy = getString(R.string.privacy_policy);
            int privacyPolicyIntIndex = str.indexOf(searchPrivacyPolicy);
            ss.setSpan(clickPP, privacyPolicyIntIndex, privacyPolicyIntIndex + searchPrivacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(colorBlue), privacyPolicyIntIndex, privacyPolicyIntIndex + searchPrivacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String searchTC = getString(R.string.termsCondition);
            int termsIndex = str.indexOf(searchTC);
            ss.setSpan(clickTC, termsIndex, termsIndex + searchTC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(colorBlue), termsIndex, termsIndex + searchTC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtView.setText(ss);
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan
            // onClick handlers.
            txtView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the helper reports every permission as granted, the screen proceeds at once. Otherwise
     * the helper asks the system, and the answer arrives in onRequestPermissionsResult.
     */
    public void checkPermission() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }

        if (isPermissionGiven()) {
            startActivityAfterPermissionGiven();
        } else {
            permissonHelper.getRuntimePermissions();
        }
    }

    public boolean isPermissionGiven() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        return permissonHelper.isPermissionGranted();
    }

    /**
     * Each returned permission is judged on its own. A refused one that still allows a rationale
     * shows the dialog. A granted one proceeds only when the helper confirms all are granted and
     * the activity is not finishing. Any other refusal closes the app. An empty result array, as
     * on a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (final String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionIsNotGiven();
                Log.e("denied", permission);
            } else {
                if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    // isPermissionGiven re-checks the whole set through the helper, so one granted
                    // permission among refused ones does not start registration.
                    if (isPermissionGiven() && !isFinishing()) startActivityAfterPermissionGiven();
                    Log.e("allowed", permission);
                } else {
                    // Denied with "never ask again": close the app shortly after the message
                    permissionIsNotGivendismiss();
                    Toast.makeText(context, "Image quiz need some of important permissions from you. Please allow the same", Toast.LENGTH_SHORT).show();
                    // The no-argument Handler uses the looper of the calling thread, which is the
                    // UI thread for this callback. The 1000 ms delay lets the toast appear before
                    // finish and exit.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            System.exit(0);
                            Log.e("set to never ask again", permission);
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Passes the raw result arrays to the helper, creating it first if needed. The meaning of the
     * returned boolean is defined by PermissonHelper.
     */
    public boolean permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        return permissonHelper.permissionResult(requestCode, permissions, grantResults);
    }

    private void permissionIsNotGiven() {
        // one dialog for all refused permissions: its Allow asks for every missing one again
        if (dialogPermissionNotGiven != null && dialogPermissionNotGiven.isShowing()) return;
        // A fresh dialog is built whenever none is showing. It is shown only while the activity is
        // not finishing, and made non-cancelable so Back or an outside tap cannot skip the
        // permission step.
        dialogPermissionNotGiven = new DialogPermissionNotGiven(context);
        if (!isFinishing()) {
            dialogPermissionNotGiven.show();
            dialogPermissionNotGiven.setCancelable(false);
        }
    }

    private void permissionIsNotGivendismiss() {
        if (dialogPermissionNotGiven != null) dialogPermissionNotGiven.dismiss();
    }

    private void startActivityAfterPermissionGiven() {
        // The dialog is closed first so it does not stay attached to this activity while it is
        // replaced by RegisterActivity.
        permissionIsNotGivendismiss();

        gotoActivityWithFinish(RegisterActivity.class, context, null);
    }

    /**
     * Exceptions from startService, such as a refused background start, are printed and otherwise
     * ignored, so sign-up goes on without the master data service.
     */
    public void getMasterData() {
        try {
            Intent masterDataService = new Intent(context, MasterDataService.class);
            startService(masterDataService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAdPreference() {
        adList.add("FANAD");

    }

    /**
     * The ad id is looked up for the Language_Selection slot. The listener is attached after the
     * load call, and its callbacks do nothing here.
     */
    private void loadFanAd() {
        String bannerAdId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Language_Selection, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, bannerAdId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {

    }

    private void inEvent() {
    }

}
