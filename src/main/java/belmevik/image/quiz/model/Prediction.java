/*
 * Holds one configuration response decoded by Gson. Each field's @SerializedName gives the JSON
 * key it is read from and written to, and @Expose marks it for a Gson instance that skips
 * unannotated fields. The class has only getters and setters, so values come out exactly as the
 * JSON or a setter put them. The class has only the implicit no-argument constructor, so Gson runs
 * the field initializers before filling fields. A key missing from the JSON therefore leaves the
 * initial value: 10 for x, y and z, 0 for the other ints, and null for object types.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Prediction {

    @SerializedName("youtubekey")
    @Expose
    private String youtubekey;

    @SerializedName("splashDynamicText")
    @Expose
    private String splashDynamicText;

    /**
     * Starts at 10 rather than 0, so a response without the "x" key keeps 10, while an explicit 0
     * in the JSON overrides it. The same holds for y and z below.
     */
    @SerializedName("x")
    @Expose
    private int x = 10;
    @SerializedName("y")
    @Expose
    private int y = 10;
    @SerializedName("z")
    @Expose
    private int z = 10;


    /**
     * Primitive int, so an absent key reads as 0 and cannot be told apart from a sent 0. The
     * Integer id below stays null instead.
     */
    @SerializedName("examPreparationCount")
    @Expose
    private int examPreparationCount;

    @SerializedName("wordPowerPlayCount")
    @Expose
    private int wordPowerPlayCount;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The amount fields here and below keep the raw JSON strings. Nothing in this class parses
     * them, so any number conversion, and any failure on bad text, happens in the caller.
     */
    @SerializedName("minAmount")
    @Expose
    private String minAmount;
    @SerializedName("maxAmount")
    @Expose
    private String maxAmount;
    @SerializedName("referralAmount")
    @Expose
    private String referralAmount;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * Explicitly null, so a response without "banners" makes getBanners return null rather than an
     * empty list, and callers must check before iterating. The same holds for invites and
     * dynamicTab.
     */
    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;
    @SerializedName("invites")
    @Expose
    private List<Invite> invites = null;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives: a string, a number as Double, a
     * boolean, or a map or list for nested values. updatedOn, by contrast, is fixed to String.
     */
    @SerializedName("createdOn")
    @Expose
    private Object createdOn;
    @SerializedName("updatedOn")
    @Expose
    private String updatedOn;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Boxed Boolean, so an absent key gives null, and unboxing it straight into a boolean would
     * throw a NullPointerException.
     */
    @SerializedName("refFlag")
    @Expose
    private Boolean refFlag;
    @SerializedName("refText")
    @Expose
    private String refText;
    @SerializedName("appName")
    @Expose
    private String appName;

    @SerializedName("yestWinners")
    @Expose
    private String yestWinners;

    @SerializedName("yestAmount")
    @Expose
    private String yestAmount;

    @SerializedName("predictionAmount")
    @Expose
    private String predictionAmount;

    @SerializedName("refurl")
    @Expose
    private String refurl;

    /**
     * Integer, so an absent key means null, unlike the int counts above, which default to zero.
     */
    @SerializedName("battleWinningAmount")
    @Expose
    private Integer battleWinningAmount;

    @SerializedName("dynamicTab")
    @Expose
    private List<String> dynamicTab = null;

    public String getYoutubekey() {
        return youtubekey;
    }

    public void setYoutubekey(String youtubekey) {
        this.youtubekey = youtubekey;
    }

    public String getSplashDynamicText() {
        return splashDynamicText;
    }

    public void setSplashDynamicText(String splashDynamicText) {
        this.splashDynamicText = splashDynamicText;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getExamPreparationCount() {
        return examPreparationCount;
    }

    public void setExamPreparationCount(int examPreparationCount) {
        this.examPreparationCount = examPreparationCount;
    }

    public int getWordPowerPlayCount() {
        return wordPowerPlayCount;
    }

    public void setWordPowerPlayCount(int wordPowerPlayCount) {
        this.wordPowerPlayCount = wordPowerPlayCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getReferralAmount() {
        return referralAmount;
    }

    public void setReferralAmount(String referralAmount) {
        this.referralAmount = referralAmount;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Invite> getInvites() {
        return invites;
    }

    public void setInvites(List<Invite> invites) {
        this.invites = invites;
    }


    public Object getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Boolean getRefFlag() {
        return refFlag;
    }

    public void setRefFlag(Boolean refFlag) {
        this.refFlag = refFlag;
    }

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getYestWinners() {
        return yestWinners;
    }

    public void setYestWinners(String yestWinners) {
        this.yestWinners = yestWinners;
    }

    public String getYestAmount() {
        return yestAmount;
    }

    public void setYestAmount(String yestAmount) {
        this.yestAmount = yestAmount;
    }

    public String getPredictionAmount() {
        return predictionAmount;
    }

    public void setPredictionAmount(String predictionAmount) {
        this.predictionAmount = predictionAmount;
    }

    public String getRefurl() {
        return refurl;
    }

    public void setRefurl(String refurl) {
        this.refurl = refurl;
    }


    public Integer getBattleWinningAmount() {
        return battleWinningAmount;
    }

    public void setBattleWinningAmount(Integer battleWinningAmount) {
        this.battleWinningAmount = battleWinningAmount;
    }

    public List<String> getDynamicTab() {
        return dynamicTab;
    }

    public void setDynamicTab(List<String> dynamicTab) {
        this.dynamicTab = dynamicTab;
    }

}
