/*
 * Gives every subclass a locale taken from the language preference in onCreate. It provides one
 * static ProgressDialog, recreated in each onCreate and onResume and driven through the static
 * showLoading and hideLoading. It also provides a per-instance DialogProgress for
 * showProgressCancelable. The navigation helpers always pass an optional bundle under
 * Intent.EXTRA_INTENT.
 */
package belmevik.image.quiz.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;

import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.utils.AppPreferenceManager;

/**
 * Common base for activities: locale setup, navigation helpers and progress dialogs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static and shared by all subclasses: it belongs to whichever activity last ran onCreate or
     * onResume. showLoading therefore shows on that activity's window.
     */
    public static ProgressDialog progressDialog;
    private Locale mCurrentLocale;
    DialogProgress progress;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog=new ProgressDialog(BaseActivity.this);
        overridePendingTransition(0, 0);

        // Only an exact "en" gives English. Any other value, including the empty default or "fr",
        // switches the locale to Hindi.
        if(AppPreferenceManager.getInstanced(this).getString("selectedLanguage", "").equals("en")){
            setLang("en");
        }else {
            setLang("hi");
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a still-showing dialog before the reference is replaced, so it is not left on
        // screen without a handle.
        hideLoading();
        progressDialog = new ProgressDialog(BaseActivity.this);
    }

    public void setLang(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Changes this activity's resources, so subclasses must call super.onCreate before
        // setContentView for layouts to use the new locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    /**
     * Needs progressDialog created by an earlier onCreate or onResume; the dialog cannot be
     * cancelled by the user and has to be closed with hideLoading.
     */
    public static void showLoading(String message){
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void hideLoading(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    public void gotoActivityWithResult(Class<?> cls, Bundle bundle, int requestCode, Context context) {
        Intent intent = new Intent(context, cls);
        // Receivers must read the bundle from Intent.EXTRA_INTENT, not from plain extras.
        if (bundle != null)
            intent.putExtra(Intent.EXTRA_INTENT, bundle);
        startActivityForResult(intent, requestCode);
    }

    public void gotoActivityWithFinish(Class<?> cls, Context context, Bundle bundle) {
        Intent localIntent = new Intent(context, cls);
        if (bundle != null)
            localIntent.putExtra(Intent.EXTRA_INTENT, bundle);
        startActivity(localIntent);
        finish();
    }

    public void gotoActivityWithAllFinish(Class<?> cls, Bundle bundle, Context context) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtra(Intent.EXTRA_INTENT, bundle);
        // NEW_TASK together with CLEAR_TASK empties the task, so the target becomes its only
        // activity; finish() then ends this one too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void goToActivity(Class<?> cls, Bundle bundle, Context context) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtra(Intent.EXTRA_INTENT, bundle);
        startActivity(intent);
    }

    public void gotoActivityWithClearTop(Class<?> cls, Bundle bundle, Context context) {
        Intent intent = new Intent(context, cls);
        // If the target is already in the back stack, every activity above it is removed and the
        // existing one is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null)
            intent.putExtra(Intent.EXTRA_INTENT, bundle);
        startActivity(intent);
    }

    /**
     * replace removes whatever fragment is in the container. backStack must not be null because it
     * is unboxed. When it is true, Back undoes the replacement.
     */
    protected void setFragment(int containerViewId, Boolean backStack, Fragment fragment, String tag) {
        FragmentTransaction fragmentManger = getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment,
                tag);
        if (backStack) {
            fragmentManger.addToBackStack(null);
        }
        fragmentManger.commit();
    }




    /**
     * When not cancellable-outside and a dialog already exists, that dialog is reused. Otherwise
     * any old one is dismissed and a new DialogProgress is made. It is then shown only if the
     * activity is not finishing and the dialog is not already visible. A BadTokenException from a
     * window that has gone is ignored.
     */
    public void showProgressCancelable(boolean isCancellableOnTouchOutside, Context mContext) {
        try {
            if (!isCancellableOnTouchOutside && progress != null) {
                progress.showSelectedText(false);
            } else {
                dismissProgress();
                progress = new DialogProgress(mContext, isCancellableOnTouchOutside);
            }
            if (!isFinishing()) {
                progress.setCancelable(false);
                if (!progress.isShowing()) {
                    progress.show();
                    progress.showSelectedText(false);
                }

            }
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Dismisses, cancels and clears the reference, so the next showProgressCancelable builds a new
     * dialog. Errors are ignored.
     */
    public void dismissProgress() {
        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress =null;
            }
        } catch (Exception e) {
        }
    }


}
