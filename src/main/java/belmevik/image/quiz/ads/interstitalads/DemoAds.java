/*
 * Activity that loads an Audience Network interstitial for a given placement id and shows it as
 * soon as it loads, logging each listener callback under AppSignatureHelper.TAG. onCreate only
 * calls through to the superclass, so nothing loads until a caller invokes loadAds. onDestroy
 * releases the ad that call created.
 */
package belmevik.image.quiz.ads.interstitalads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import belmevik.image.quiz.reciver.AppSignatureHelper;

public class DemoAds extends Activity {
    Context context;
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Each call replaces interstitialAd without destroying the previous one, so onDestroy releases
     * only the most recent ad. The ad is built on the context parameter, not on this activity.
     */
    public void loadAds(Context context, String id)
    {
        interstitialAd = new com.facebook.ads.InterstitialAd(context,id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(AppSignatureHelper.TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(AppSignatureHelper.TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(AppSignatureHelper.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(AppSignatureHelper.TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(AppSignatureHelper.TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(AppSignatureHelper.TAG, "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();

    }

    @Override
    protected void onDestroy() {
        // The ad is null when loadAds was never called.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
