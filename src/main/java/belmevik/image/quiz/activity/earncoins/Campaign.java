/*
 * Holds one campaign record that is filled partly from JSON by Gson and partly through setters,
 * and can be passed between Android components as a Parcelable. The five fields carrying @Expose
 * and @SerializedName take their values from the JSON keys named in those annotations. The
 * remaining fields carry IDs, coins, install time and flags that the code sets after parsing. The
 * Parcel constructor and writeToParcel must stay in lockstep so that a parcelled copy round-trips
 * field for field, and CREATOR is the entry point Android uses to rebuild instances.
 */
package belmevik.image.quiz.activity.earncoins;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Campaign implements Parcelable {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * The JSON key "campaignImageUrl" fills iconImageUrl, so the JSON name and the Java name
     * differ here.
     */
    @Expose
    @SerializedName("campaignImageUrl")
    private String iconImageUrl;

    /**
     * The JSON key "name" fills appName.
     */
    @Expose
    @SerializedName("name")
    private String appName;

    private long matchId;
    private boolean isCompleted;
    private long installTime;
    private int campaignInitiator;
    private int coins;
    private String clickId;
    private boolean isApkCampaign;
    private long gameContestId;
    private long gameGameId;
    private long hourlyQuizId;
    private long CricketQuizId;
    private long ExamPrepId;
    private long currentAffairId;

    public long getCurrentAffairId() {
        return currentAffairId;
    }
    public void setCurrentAffairId(long currentAffairId) {
        this.currentAffairId = currentAffairId;
    }

    public long getExamPrepId() {
        return ExamPrepId;
    }

    public void setExamPrepId(long examPrepId) {
        ExamPrepId = examPrepId;
    }

    public long getCricketQuizId() {
        return CricketQuizId;
    }

    public void setCricketQuizId(long cricketQuizId) {
        CricketQuizId = cricketQuizId;
    }

    /**
     * Reads must follow writeToParcel field for field, in the same order and with the same types.
     * One read out of step shifts every value after it. Fields that are never written keep their
     * defaults after a round trip.
     */
    protected Campaign(Parcel in) {
        id = in.readLong();
        appId = in.readString();
        url = in.readString();
        iconImageUrl = in.readString();
        appName = in.readString();
        // clickId is written and read right after appName even though it is declared further down,
        // so the parcel order follows writeToParcel and not declaration order.
        clickId = in.readString();
        installTime = in.readLong();
        campaignInitiator = in.readInt();
        // A boolean travels as one byte, and any nonzero byte reads back as true.
        isCompleted = in.readByte() != 0;
        coins = in.readInt();
        matchId = in.readLong();
        gameContestId = in.readLong();
        isApkCampaign = in.readByte() != 0;
        hourlyQuizId = in.readLong();
        // currentAffairId comes before gameGameId here because writeToParcel writes them in that
        // order.
        currentAffairId = in.readLong();
        gameGameId = in.readLong();
        CricketQuizId = in.readLong();
        ExamPrepId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString returns null for it, so null strings
        // survive the round trip.
        dest.writeLong(id);
        dest.writeString(appId);
        dest.writeString(url);
        dest.writeString(iconImageUrl);
        dest.writeString(appName);
        dest.writeString(clickId);
        dest.writeLong(installTime);
        dest.writeInt(campaignInitiator);
        // true is written as 1 and false as 0, which matches the != 0 test on the read side.
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeInt(coins);
        dest.writeLong(matchId);
        dest.writeLong(gameContestId);
        dest.writeByte((byte) (isApkCampaign ? 1 : 0));
        dest.writeLong(hourlyQuizId);
        dest.writeLong(currentAffairId);
        dest.writeLong(gameGameId);
        dest.writeLong(CricketQuizId);
        dest.writeLong(ExamPrepId);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public long getGameContestId() {
        return gameContestId;
    }

    public void setGameContestId(long gameContestId) {
        this.gameContestId = gameContestId;
    }

    public long getGameGameId() {
        return gameGameId;
    }

    public void setGameGameId(long gameGameId) {
        this.gameGameId = gameGameId;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    /**
     * Android looks up a public static field with exactly this name to rebuild the object.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<Campaign> CREATOR = new Creator<Campaign>() {
        @Override
        public Campaign createFromParcel(Parcel in) {
            return new Campaign(in);
        }

        @Override
        public Campaign[] newArray(int size) {
            return new Campaign[size];
        }
    };

    /**
     * Leaves every field at its default, 0, false or null, until a setter or Gson fills it.
     */
    public Campaign() {
    }

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getIconImageUrl() {
        return iconImageUrl;
    }
    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields, so coins, clickId, matchId, the game IDs, the
        // cricket and exam IDs, and the APK flag do not appear in logs.
        return "Campaign{" +
                "id=" + id +
                ", appId='" + appId + '\'' +
                ", url='" + url + '\'' +
                ", iconImageUrl='" + iconImageUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", installTime=" + installTime +
                ", campaignInitiator=" + campaignInitiator +
                ", isCompleted=" + isCompleted +
                ", hourlyQuizId=" + hourlyQuizId +
                ",currentAffairId="+currentAffairId+
                '}';
    }

    public int getCampaignInitiator() {
        return campaignInitiator;
    }

    public void setCampaignInitiator(int campaignInitiator) {
        this.campaignInitiator = campaignInitiator;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public boolean isApkCampaign() {
        return isApkCampaign;
    }

    public void setApkCampaign(boolean apkCampaign) {
        isApkCampaign = apkCampaign;
    }

    public long getHourlyQuizId() {
        return hourlyQuizId;
    }

    public void setHourlyQuizId(long hourlyQuizId) {
        this.hourlyQuizId = hourlyQuizId;
    }

}
