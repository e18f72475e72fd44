/*
 * Requests an AdMob native app-install ad and hands it to a weakly held listener. If AdMob fails,
 * it may load a Facebook native ad into a given layout instead, depending on a remote-config flag.
 * initAd must run before loadAd, because loadAd builds its loader from the stored adId. A failure
 * is never reported to the listener, and the backfill either shows in the layout or nothing
 * happens.
 */
package belmevik.image.quiz.ads.bigbanner;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.lang.ref.WeakReference;

import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;

public class AdMobNativeAdHelperWithFanBackFill {

    /**
     * Held weakly so this helper does not keep the listener alive. If the listener has been
     * collected, a loaded ad is dropped and only a log line is written.
     */
    private WeakReference<AdMobController.AdMobControllerListener> listenerWeakReference;
    private AdMobController adMobController;
    private Context context;
    private String TAG = AdMobNativeAdHelperWithFanBackFill.class.getSimpleName();

    private String adId;

    public AdMobNativeAdHelperWithFanBackFill(Context context) {
        this.context = context;
    }

    public void initAd(String adId) {
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        adMobController = AdMobController.initializer(context);
        // loadAd reads this value, so initAd must run first or the loader is built with a null id.
        this.adId = adId;
    }

    /**
     * @param listener
     * @param nativeAdLayoutBackfill - Parent {@link NativeAdLayout}  view
     * @param backFillAdId
     */
    public void loadAd(AdMobController.AdMobControllerListener listener, final NativeAdLayout nativeAdLayoutBackfill, final String backFillAdId) {
        // Replaced on each call, so only the most recent listener receives a loaded ad.
        listenerWeakReference = new WeakReference<>(listener);
        Log.d(TAG, "show_ad");
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                    Log.d(TAG, "show_ad_not_null");
                    listenerWeakReference.get().onNativeInstallAdLoaded(nativeAppInstallAd);
                    Log.d(TAG, "show_ad_one");

                } else {
                    Log.d(TAG, "listenerWeakReference null");
                }
            }
        })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.d(TAG, "show_ad_fail");
                        // The listener gets no failure callback; control moves to the backfill
                        // path with the layout and id captured from this call.
                        loadBackFill(nativeAdLayoutBackfill, backFillAdId);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        // Every request carries the test device id from AdMobController.
        adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build());
    }

    private void loadBackFill(NativeAdLayout nativeAdLayoutBackfill, String backFillAdId) {
        /**
         * Load Back Fill Ad if only show not true in firebase
         */
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        // The Facebook ad is loaded only when isShowAd returns false; otherwise a failed AdMob
        // load leaves the slot untouched.
        if (!firebaseConfiguarationHelper.isShowAd()) {
            FanNativeAd fanNativeAd = new FanNativeAd(context, nativeAdLayoutBackfill);
            // The static initializer builds a separate instance only to initialize the SDK, and
            // its return value is discarded; the instance above does the actual load.
            FanNativeAd.initializer(context);
            fanNativeAd.loadNativeAd(backFillAdId);
        }
    }
}
