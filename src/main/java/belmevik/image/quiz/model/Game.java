/*
 * Carries game settings that Gson reads from JSON: two play counts, two tab visibility flags, a
 * prize text and a block amount. Fields and accessors are interleaved, but each field still maps
 * to its own @SerializedName key, so declaration order has no effect on parsing.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Game {

    /**
     * Both play counts are Integer wrappers, so they are null when their key is absent, and
     * unboxing one to int would then throw.
     */
    @SerializedName("brainGamePlay")
    @Expose
    private Integer brainGamePlay;
    @SerializedName("brainXGamePlay")
    @Expose
    private Integer brainXGamePlay;

    public Integer getBrainGamePlay() {
        return brainGamePlay;
    }

    public void setBrainGamePlay(Integer brainGamePlay) {
        this.brainGamePlay = brainGamePlay;
    }

    public Integer getBrainXGamePlay() {
        return brainXGamePlay;
    }

    public void setBrainXGamePlay(Integer brainXGamePlay) {
        this.brainXGamePlay = brainXGamePlay;
    }

    public boolean isShowBrainGameTab() {
        return showBrainGameTab;
    }

    public void setShowBrainGameTab(boolean showBrainGameTab) {
        this.showBrainGameTab = showBrainGameTab;
    }

    @SerializedName("showBrainGameTab")
    @Expose
    private boolean showBrainGameTab;


    public String getDailyGamePrize() {
        return dailyGamePrize;
    }

    public void setDailyGamePrize(String dailyGamePrize) {
        this.dailyGamePrize = dailyGamePrize;
    }

    @SerializedName("dailyGamePrize")
    @Expose
    private String dailyGamePrize;



    /**
     * A primitive double reads as 0.0 when the key is missing. showBrainGameTab and
     * showNewBrainGameTab default to false in the same way, and the two flags are set
     * independently of each other.
     */
    @SerializedName("brainGameBlockAmount")
    @Expose
    private double brainGameBlockAmount;


    @SerializedName("showNewBrainGameTab")
    @Expose
    private boolean showNewBrainGameTab;

    public double getBrainGameBlockAmount() {
        return brainGameBlockAmount;
    }

    public void setBrainGameBlockAmount(double brainGameBlockAmount) {
        this.brainGameBlockAmount = brainGameBlockAmount;
    }

    public boolean isShowNewBrainGameTab() {
        return showNewBrainGameTab;
    }

    public void setShowNewBrainGameTab(boolean showNewBrainGameTab) {
        this.showNewBrainGameTab = showNewBrainGameTab;
    }
}
