/*
 * Holds the inputs for one interstitial request: the context, screen, view id, per-network ids and
 * the ordered list of network names that AdCallBackHelper consumes from the front.
 */
package belmevik.image.quiz.ads.interstitalads;

import android.content.Context;

import java.util.ArrayList;

import belmevik.image.quiz.ads.AdMobController;

public class AdInterstitialHelperModel {

    /**
     * Starts empty, and getAdList returns this same object, so callers that remove entries change
     * the model's list.
     */
    private    ArrayList<String> adList=new ArrayList<>();
    private    Context context;
    AdMobController.ADScreen type;
    private    int viewId;
    private    String  FanAdId;
    private    String  AdMObAdId;
    private    String  MobVistaAdId;
    private boolean isBackFillRequired;

    public AdMobController.ADScreen getScreenName() {
        return type;
    }

    public void setScreenName(AdMobController.ADScreen type) {
        this.type = type;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getFanAdId() {
        return FanAdId;
    }

    public void setFanAdId(String fanAdId) {
        FanAdId = fanAdId;
    }

    public String getAdMObAdId() {
        return AdMObAdId;
    }

    public void setAdMObAdId(String adMObAdId) {
        AdMObAdId = adMObAdId;
    }

    public boolean isBackFillRequired() {
        return isBackFillRequired;
    }

    public void setBackFillRequired(boolean backFillRequired) {
        isBackFillRequired = backFillRequired;
    }

    public String getMobVistaAdId() {
        return MobVistaAdId;
    }

    public void setMobVistaAdId(String mobVistaAdId) {
        MobVistaAdId = mobVistaAdId;
    }

    /**
     * Appends rather than replaces, so calling it twice gives [Fan, AdMob, Fan, AdMob]. The order
     * sets which network is tried first.
     */
    public void initAdFirst(){
        adList.add("Fan");
        adList.add("AdMob");
    }
    /**
     * This and initAdmobOnly each append a single "AdMob".
     */
    public void initAdFirstADMOB(){

        adList.add("AdMob");
    }
    public void initAdmobOnly(){
        adList.add("AdMob");
    }
    public ArrayList<String> getAdList() {
        return adList;
    }

    /**
     * Replaces the list object itself, so later removals by the helper apply to the caller's list.
     */
    public void setAdList(ArrayList<String> adList) {
        this.adList = adList;
    }
}
