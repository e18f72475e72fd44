/*
 * Runs an interstitial ad through the ordered list of network names held in the model. onInitAd
 * starts the flow, and loadAdOB takes the head of the list and starts an AdMob controller with
 * this object as its listener. The controller reports back through onAdLoad, onAdFailure or
 * onAdEnd. On failure the next name is tried, and a five-second timer ends the flow if nothing
 * answers first. The static isCallActivity flag marks that an outcome was delivered, so later
 * failures and the timer then do nothing.
 */
package belmevik.image.quiz.ads.interstitalads;

import android.os.Handler;

import java.util.ArrayList;

import belmevik.image.quiz.ads.AdCallBackListener;
import belmevik.image.quiz.utils.Logger;

public class AdCallBackHelper implements AdInterstitialListener {

    private AdCallBackListener adCallBackListener;
    /**
     * Static, so it is shared by every instance. Once true, onAdFailure and the timeout runnable
     * stop reporting until the next onInitAd resets it.
     */
    public static  boolean isCallActivity=false;
    private String TAG = AdCallBackHelper.class.getSimpleName();
    private AdInterstitialHelperModel adInterstitialHelperModel;
    Handler handler;
    Runnable runnable;
    AdMobInterstitialController adMobInterstitialController;

    public AdCallBackHelper(AdCallBackListener adCallBackListener) {
        this.adCallBackListener = adCallBackListener;
    }

    /**
     * Must be called first. It stores the model that the controllers and callbacks read, and it
     * passes the model's own list, so removals below shrink that list in place.
     */
    public void onInitAd(AdInterstitialHelperModel model) {
        isCallActivity=false;
        adInterstitialHelperModel = model;
        if(!isCallActivity) {
            loadAdOB(model.getAdList());
        }

    }

    public void loadAdFna(ArrayList<String> adAdList) {

        if (adAdList != null && adAdList.size() > 0) {
            String adName = adAdList.get(0);
            adAdList.remove(0);
            for (String nameAd : adAdList) {
                Logger.i(TAG, nameAd);
            }

            switch (adName) {
                case "Fan":
                    loadFanAd(adAdList);
                    break;
            }
        }
    }

    public void loadAdOB(ArrayList<String> adAdList) {
        if (adAdList != null && adAdList.size() > 0) {
            // Takes and removes the first name. For example, ["AdMob"] becomes [] and the AdMob
            // controller starts, while any other name is dropped without a load.
            String adName = adAdList.get(0);
            adAdList.remove(0);
            for (String nameAd : adAdList) {
                Logger.i(TAG, nameAd);
            }

            switch (adName) {
                case "AdMob":
                    loadAdMob(adAdList);
                    break;
            }
        }
    }

    public void loadAdMob(ArrayList<String> adAdList) {
        adMobInterstitialController  = new AdMobInterstitialController(adInterstitialHelperModel, this);
        adMobInterstitialController.initAd();
    }

    public void loadFanWaterfall(ArrayList<String> adAdList) {
        FanAdController fanAdController = new FanAdController(adInterstitialHelperModel, this);
        fanAdController.initAd();
    }

    public void loadFanAd(ArrayList<String> adAdList) {
        FanAdController fanAdController = new FanAdController(adInterstitialHelperModel, this);
        fanAdController.initAd();
    }


    /******************************* Callback for add*************************/

    @Override
    public void onAdLoad(AdInterstitialHelperModel adInterstitialHelperModel) {
        // Set before notifying, so a late failure cannot also report an end; the pending timer is
        // cancelled too.
        isCallActivity=true;
        try {
            if (adCallBackListener != null) {
                adCallBackListener.onAdShow();
            }
            if(handler!=null)
                handler.removeCallbacks(runnable);
        }catch (Exception e){}
    }

    @Override
    public void onAdFailure(AdInterstitialHelperModel adInterstitialHelperModel) {
        if (!isCallActivity) {

            // An empty list means no network is left, so the flow ends at once with
            // onAdEnd(screen, true).
            if(adInterstitialHelperModel.getAdList().size() ==0){
                isCallActivity = true;
                adCallBackListener.onAdEnd(adInterstitialHelperModel.getScreenName(), true);
            }else {

                /*Initialize Handler*/
                handler = new Handler();

                // Ends the ad flow if no further ad loads within the timeout
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isCallActivity){
                            isCallActivity = true;
                            if (adMobInterstitialController != null)
                                adMobInterstitialController.destroyAdMob();

                            adCallBackListener.onAdEnd(adInterstitialHelperModel.getScreenName(), true);
                        }
                    }
                };

                // The timer is armed before the next load is tried, so it fires even if that load
                // never calls back; onAdLoad cancels it.
                handler.postDelayed(runnable, 5000);
            }

            Logger.e(TAG, "error code ");
            loadAdOB(adInterstitialHelperModel.getAdList());
            Logger.e(TAG, "size of adlist"+" "+adInterstitialHelperModel.getAdList().size());

        }

    }

    @Override
    public void onAdEnd(AdInterstitialHelperModel adInterstitialHelperModel) {
        // Normal end of a shown ad. It passes false, where the failure and timeout paths pass
        // true.
        adCallBackListener.onAdEnd(adInterstitialHelperModel.getScreenName(), false);
    }

}
