/*
 * Loads an AdMob native app-install ad and reports the result to an OnAdMobLoadListener. On
 * failure it passes the caller's backfill list back unchanged, so the caller can try the next
 * network. Calls must go initAd, then onAdmonAdListener, then loadAd.
 */
package belmevik.image.quiz.ads.bigbanner;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.ArrayList;

import belmevik.image.quiz.ads.AdMobController;

public class AdmobHelperBackFill {

    public static final String AdMobBannerType = "ADMOB";

    private Context context;
    private AdMobController adMobController;
    private String adId;
    /**
     * Uses the other helper's class name, so this class logs under that tag.
     */
    private String TAG = AdMobNativeAdHelperWithFanBackFill.class.getSimpleName();

    private OnAdMobLoadListener onAdMobLoadListener;

    public AdmobHelperBackFill(Context context) {
        this.context = context;
    }



    public void initAd(String adId) {
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        adMobController = AdMobController.initializer(context);
        this.adId = adId;
    }


    /**
     * @param backFill backfill ad network list passed back on failure
     */
    public void loadAd(final ArrayList<String> backFill) {
        Log.d(TAG, "show_ad");
        try {
            // With a null context nothing is requested and no callback ever fires.
            if(context!=null){
                AdLoader.Builder builder = new AdLoader.Builder(context, adId);
                AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        // This runs later, outside the try block around the request, so a listener
                        // that was never set throws here instead of being caught.
                        onAdMobLoadListener.onAdMobLoad(nativeAppInstallAd);

                    }
                })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                Log.d(TAG, "show_ad_fail");
                                // The same list object received by loadAd is returned, so the
                                // caller decides which network comes next.
                                onAdMobLoadListener.onAdMobError(backFill);
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();

                adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param onAdMobLoadListener - OnAdMobLoadListener
     */
    public void onAdmonAdListener(OnAdMobLoadListener onAdMobLoadListener) {
        this.onAdMobLoadListener = onAdMobLoadListener;
    }

}
