/*
 * Carries quiz and app settings decoded by Gson: the JSON keys named in @SerializedName fill the
 * fields, and most getters return them unchanged. getRechargePopupAmount,
 * getEmailVerificationAmount and getMobvistaAppWallAmount differ. Each returns the stored Long
 * only when it is non-null and above zero, and otherwise a fixed fallback, so callers never get
 * null or a non-positive value from them. Setters store values raw, and the fallback is applied on
 * every read rather than when the JSON is decoded.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Quiz {
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("introLength")
    @Expose
    private String introLength;
    /**
     * The JSON key "bouncerLength" fills brutalLength, and "fulltossLength" below fills
     * noBrainerLength. Renaming either field leaves the key unchanged; only editing the annotation
     * changes it.
     */
    @SerializedName("bouncerLength")
    @Expose
    private String brutalLength;
    @SerializedName("fulltossLength")
    @Expose
    private String noBrainerLength;
    @SerializedName("outroLength")
    @Expose
    private String outroLength;
    @SerializedName("inviteHeader")
    @Expose
    private String inviteHeader;
    /**
     * Stays null when the key is absent, so rules, inviteInstructions and megaQuizArray all need a
     * null check before use.
     */
    @SerializedName("rules")
    @Expose
    private List<String> rules = null;
    @SerializedName("inviteInstructions")
    @Expose
    private List<String> inviteInstructions = null;
    @SerializedName("introUrl")
    @Expose
    private String introUrl;
    @SerializedName("outroUrl")
    @Expose
    private String outroUrl;
    @SerializedName("brutalUrl")
    @Expose
    private String brutalUrl;
    @SerializedName("nobrainerUrl")
    @Expose
    private String nobrainerUrl;
    @SerializedName("inviteUrl")
    @Expose
    private String inviteUrl;
    @SerializedName("finalVideoUrl")
    @Expose
    private String finalVideoUrl;
    /**
     * maxVideos and videoTimeDiff are boxed and have no fallback. An absent key gives null, and
     * unboxing that null throws a NullPointerException.
     */
    @SerializedName("maxVideos")
    @Expose
    private Integer maxVideos;
    @SerializedName("liveQuizAmount")
    @Expose
    private String liveQuizAmount;
    @SerializedName("megaQuizAmount")
    @Expose
    private String megaQuizAmount;
    @SerializedName("videoTimeDiff")
    @Expose
    private Integer videoTimeDiff;

    @SerializedName("megaQuizArray")
    @Expose
    private List<String> megaQuizArray = null;

    @SerializedName("megaContestQuizUrl")
    @Expose
    private String megaContestQuizUrl;

    /**
     * Decoded by the Gson instance's Date handling, so a server string that does not match its
     * date format makes the whole parse fail with an exception.
     */
    @SerializedName("megaQuizDate")
    @Expose
    private Date megaQuizDate;


    /**
     * Stored raw here. Reading it through getRechargePopupAmount replaces null, 0 or a negative
     * value with 5.
     */
    @SerializedName("rechargePopupAmount")
    @Expose
    private Long rechargePopupAmount;

    @Expose
    @SerializedName("emailVerificationAmount")
    private Long emailVerificationAmount;

    /**
     * Reads mobvistaAppWallAmount, which is declared further down; Java fields are visible across
     * the whole class, so the order does not matter. Example: null, 0 and -2 each give 30, while
     * 12 gives 12.
     */
    public Long getMobvistaAppWallAmount() {
        if (mobvistaAppWallAmount != null && mobvistaAppWallAmount > 0)
            return mobvistaAppWallAmount;
        return 30L;
    }

    /**
     * This and showMobvistaAppWall are primitives, so an absent key decodes as false.
     */
    @Expose
    @SerializedName("mobvistaAppWallPlacement")
    private boolean mobvistaAppWallPlacement;


    @Expose
    @SerializedName("showMobvistaAppWall")
    private boolean showMobvistaAppWall;


    public void setMobvistaAppWallAmount(Long mobvistaAppWallAmount) {
        this.mobvistaAppWallAmount = mobvistaAppWallAmount;
    }


    @Expose
    @SerializedName("mobvistaAppWallAmount")
    private Long mobvistaAppWallAmount;

    /**
     * Example: a stored null or 0 returns 5, and a stored 20 returns 20.
     */
    public Long getRechargePopupAmount() {
        if (rechargePopupAmount!=null && rechargePopupAmount>0)
            return rechargePopupAmount;
        return 5L;
    }

    public void setRechargePopupAmount(Long rechargePopupAmount) {
        this.rechargePopupAmount = rechargePopupAmount;
    }

    /**
     * Same rule with a fallback of 30: null or -1 returns 30, and 50 returns 50.
     */
    public Long getEmailVerificationAmount() {
        if (emailVerificationAmount!=null && emailVerificationAmount>0)
        return emailVerificationAmount;
        return 30L;
    }

    public void setEmailVerificationAmount(Long emailVerificationAmount) {
        this.emailVerificationAmount = emailVerificationAmount;
    }

    public boolean isShowMobvistaAppWall() {
        return showMobvistaAppWall;
    }

    public void setShowMobvistaAppWall(boolean showMobvistaAppWall) {
        this.showMobvistaAppWall = showMobvistaAppWall;
    }

    public boolean isMobvistaAppWallPlacement() {
        return mobvistaAppWallPlacement;
    }

    public void setMobvistaAppWallPlacement(boolean mobvistaAppWallPlacement) {
        this.mobvistaAppWallPlacement = mobvistaAppWallPlacement;
    }

    public String getIntroLength() {
        return introLength;
    }

    public void setIntroLength(String introLength) {
        this.introLength = introLength;
    }

    public String getBrutalLength() {
        return brutalLength;
    }

    public void setBrutalLength(String brutalLength) {
        this.brutalLength = brutalLength;
    }

    public String getNoBrainerLength() {
        return noBrainerLength;
    }

    public void setNoBrainerLength(String noBrainerLength) {
        this.noBrainerLength = noBrainerLength;
    }

    public String getOutroLength() {
        return outroLength;
    }

    public void setOutroLength(String outroLength) {
        this.outroLength = outroLength;
    }

    public List<String> getRules() {
        return rules;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public String getLiveQuizAmount() {
        return liveQuizAmount;
    }

    public void setLiveQuizAmount(String liveQuizAmount) {
        this.liveQuizAmount = liveQuizAmount;
    }

    public String getMegaQuizAmount() {
        return megaQuizAmount;
    }

    public void setMegaQuizAmount(String megaQuizAmount) {
        this.megaQuizAmount = megaQuizAmount;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<String> getMegaQuizArray() {
        return megaQuizArray;
    }

    public void setMegaQuizArray(List<String> megaQuizArray) {
        this.megaQuizArray = megaQuizArray;
    }

    public Integer getVideoTimeDiff() {
        return videoTimeDiff;
    }

    public void setVideoTimeDiff(Integer videoTimeDiff) {
        this.videoTimeDiff = videoTimeDiff;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getInviteHeader() {
        return inviteHeader;
    }

    public void setInviteHeader(String inviteHeader) {
        this.inviteHeader = inviteHeader;
    }

    public List<String> getInviteInstructions() {
        return inviteInstructions;
    }

    public void setInviteInstructions(List<String> inviteInstructions) {
        this.inviteInstructions = inviteInstructions;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public String getOutroUrl() {
        return outroUrl;
    }

    public void setOutroUrl(String outroUrl) {
        this.outroUrl = outroUrl;
    }

    public String getBrutalUrl() {
        return brutalUrl;
    }

    public void setBrutalUrl(String brutalUrl) {
        this.brutalUrl = brutalUrl;
    }

    public String getNobrainerUrl() {
        return nobrainerUrl;
    }

    public void setNobrainerUrl(String nobrainerUrl) {
        this.nobrainerUrl = nobrainerUrl;
    }

    public String getMegaContestQuizUrl() {
        return megaContestQuizUrl;
    }

    public void setMegaContestQuizUrl(String megaContestQuizUrl) {
        this.megaContestQuizUrl = megaContestQuizUrl;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getFinalVideoUrl() {
        return finalVideoUrl;
    }

    public void setFinalVideoUrl(String finalVideoUrl) {
        this.finalVideoUrl = finalVideoUrl;
    }

    public Date getMegaQuizDate() {
        return megaQuizDate;
    }

    public void setMegaQuizDate(Date megaQuizDate) {
        this.megaQuizDate = megaQuizDate;
    }

    public Integer getMaxVideos() {
        return maxVideos;
    }

    public void setMaxVideos(Integer maxVideos) {
        this.maxVideos = maxVideos;
    }
}
