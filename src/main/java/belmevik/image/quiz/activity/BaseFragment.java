/*
 * Gives fragments the same locale rule and static loading dialog as the activity base class. It
 * reads the preference through the application held by CommonManger, and the dialog is built on
 * the host activity.
 */
package belmevik.image.quiz.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.CommonManger;

public class BaseFragment extends Fragment {
    /**
     * Separate from BaseActivity's static dialog and replaced with a new one bound to the host
     * activity each time any fragment is created.
     */
    public static ProgressDialog progressDialog;
    Context mcontext;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the activities, only an exact "en" gives English; any other value selects Hindi.
        if (AppPreferenceManager.getInstanced(CommonManger.getInstance().application).getString("selectedLanguage", "").equals("en")) {
            setLang("en");
        } else {
            setLang("hi");
        }
        progressDialog = new ProgressDialog(getActivity());



    }

    public void setLang(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    public static void showLoading(String message) {
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void hideLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void gotoActivityWithResult(Class<?> cls, Bundle bundle, int requestCode, Context context) {
        Intent intent = new Intent(context, cls);
        if (bundle != null)
            intent.putExtra(Intent.EXTRA_INTENT, bundle);
        // Because the fragment's own startActivityForResult is called, the result comes back to
        // this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }
}
