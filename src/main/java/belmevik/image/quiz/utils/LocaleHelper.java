/*
 * Applies the language chosen in CommonManger to a Context and stores the resulting context back
 * in CommonManger. onAttach chooses the path by API level: from Android N it builds a new context
 * with createConfigurationContext, and below N it updates the given context's Resources in place
 * and returns that same context. Both paths also set the JVM default Locale.
 */
package belmevik.image.quiz.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleHelper {

	private static String TAG = LocaleHelper.class.getSimpleName();
	public static Context onAttach(Context context) {
		return setLocale(context);
	}

	private static Context setLocale(Context context) {
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
			return updateResources(context,CommonManger.getInstance().getBelmevikLanguage());
		}else{
			return updateResourcesLegacy(context,CommonManger.getInstance().getBelmevikLanguage());

		}
	}

	public static Context updateResources(Context context,CommonManger.BelmevikLanguage belmevikLanguage) {
		Locale locale = new Locale(belmevikLanguage.codeStr);
		Logger.e(TAG, "resources updating--->" + belmevikLanguage.codeStr);
		Locale.setDefault(locale);

		Configuration configuration = context.getResources().getConfiguration();
		configuration.setLocale(locale);
		configuration.setLayoutDirection(locale);

		// Resources looked up through the returned context use the new locale, which is why
		// callers must use this return value.
		Context context1 = context.createConfigurationContext(configuration);
		// If storing the context fails, the error is printed and the new context is still
		// returned.
		try {
			CommonManger.getInstance().setResContext(context1);
		}catch (Exception e){
			e.printStackTrace();
		}
		return context1;

	}

	@SuppressWarnings("deprecation")
	private static Context updateResourcesLegacy(Context context,CommonManger.BelmevikLanguage belmevikLanguage) {
		Locale locale = new Locale(belmevikLanguage.codeStr);
		Logger.e(TAG, "resources updating--->" + belmevikLanguage.codeStr);
		Locale.setDefault(locale);
		Logger.e(TAG, "resources updating legacy" + belmevikLanguage.codeStr);
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		// This path runs only below API N, but at or above JELLY_BEAN_MR1 setLayoutDirection is
		// available, so layout direction is set only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			configuration.setLayoutDirection(locale);
		}
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		// In the legacy path a failure while storing the context is swallowed silently.
		try {
			CommonManger.getInstance().setResContext(context);
		}catch (Exception e){

		}

		return context;
	}
}
