/*
 * Callbacks for an AdMob native load. A failure returns the backfill list for trying another
 * network; a success delivers the ad, in app-install or unified form.
 */
package belmevik.image.quiz.ads.bigbanner;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public interface OnAdMobLoadListener {
    void onAdMobError(ArrayList<String> backFill);
    void onAdMobLoad(NativeAppInstallAd nativeAppInstallAd);
    void onAdMobLoadOpenBidding(UnifiedNativeAd unifiedNativeAd);
}
