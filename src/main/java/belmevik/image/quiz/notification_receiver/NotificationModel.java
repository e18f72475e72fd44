/*
 * Holds one push notification's payload, filled by Gson through the @SerializedName keys.
 * NotificationHandler reads its category, heading, content, image URL, wallet and matchId. It
 * implements Parcelable so it can travel in an Intent or Bundle. A Parcel stores values without
 * names, so the Parcel constructor and writeToParcel must list the same fields in the same order
 * with the same types.
 */
package belmevik.image.quiz.notification_receiver;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel implements Parcelable {

    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("wallet")
    private String wallet;
    /**
     * This and the other long fields are primitives, so a payload without the key leaves 0, and
     * callers cannot tell an absent value from a real 0.
     */
    @Expose
    @SerializedName("priceMoney")
    private long priceMoney;
    @Expose
    @SerializedName("quizId")
    private long quizId;
    @Expose
    @SerializedName("quizWinnerMoney")
    private String quizWinnerMoney;
    @Expose
    @SerializedName("matchId")
    private long matchId;
    @Expose
    @SerializedName("imageheading")
    private String imageHeading;

    public long getHourlyQuiz_id() {
        return hourlyQuiz_id;
    }

    public void setHourlyQuiz_id(long hourlyQuiz_id) {
        this.hourlyQuiz_id = hourlyQuiz_id;
    }

    @Expose
    @SerializedName("hourlyQuiz_id")
    private long hourlyQuiz_id;


    public long getWordPower_id() {
        return wordPower_id;
    }

    public void setWordPower_id(long wordPower_id) {
        this.wordPower_id = wordPower_id;
    }

    @Expose
    @SerializedName("wordPower_id")
    private long wordPower_id;

    public long getCricketQuiz_id() {
        return cricketQuiz_id;
    }

    public void setCricketQuiz_id(long cricketQuiz_id) {
        this.cricketQuiz_id = cricketQuiz_id;
    }

    @Expose
    @SerializedName("cricketQuiz_id")
    private long cricketQuiz_id;

    public long getExamPrep_id() {
        return examPrep_id;
    }

    public void setExamPrep_id(long examPrep_id) {
        this.examPrep_id = examPrep_id;
    }

    @Expose
    @SerializedName("examPrep_id")
    private long examPrep_id;

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    @Expose
    @SerializedName("rank")
    private long rank;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("contest_id")
    private long contest_id;

    @Expose
    @SerializedName("game_id")
    private long game_id;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getContest_id() {
        return contest_id;
    }

    public void setContest_id(long contest_id) {
        this.contest_id = contest_id;
    }

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    private String gameName;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    @Expose
    @SerializedName("stripUrl")
    private String stripUrl;




    public String getImageHeading() {
        return imageHeading;
    }

    public void setImageHeading(String imageHeading) {
        this.imageHeading = imageHeading;
    }

    /**
     * This no-arg constructor lets Gson create an instance with every field at null or 0 before it
     * fills the keys that are present.
     */
    public NotificationModel() {
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public long getPriceMoney() {
        return priceMoney;
    }

    public void setPriceMoney(long priceMoney) {
        this.priceMoney = priceMoney;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getQuizWinnerMoney() {
        return quizWinnerMoney;
    }

    public void setQuizWinnerMoney(String quizWinnerMoney) {
        this.quizWinnerMoney = quizWinnerMoney;
    }

    public String getStripUrl() {
        return stripUrl;
    }

    public void setStripUrl(String stripUrl) {
        this.stripUrl = stripUrl;
    }

    /**
     * Leaves out quizWinnerMoney, wordPower_id, rank, userId, contest_id, game_id and gameName, so
     * the NotificationHandler log line does not show them.
     */
    @Override
    public String toString() {
        return "NotificationModel{" +
                "language='" + language + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", category='" + category + '\'' +
                ", content='" + content + '\'' +
                ", heading='" + heading + '\'' +
                ", wallet='" + wallet + '\'' +
                ", priceMoney=" + priceMoney +
                ", quizId=" + quizId +
                ", matchId=" + matchId +
                ", imageHeading='" + imageHeading + '\'' +
                ", hourlyQuiz_id='" + hourlyQuiz_id + '\'' +
                ", cricketQuiz_id='" + cricketQuiz_id + '\'' +
                ",examPrep_id='"+examPrep_id+'\''+
                ",stripUrl='" + stripUrl + '\'' +
                '}';
    }

    /**
     * Reads 21 values in exactly the order writeToParcel writes them. A new field needs a read
     * here and a write below at the same position. Otherwise every later value shifts: a readLong
     * inserted before imageHeading with no matching write would take hourlyQuiz_id's slot.
     */
    protected NotificationModel(Parcel in) {
        language = in.readString();
        imageUrl = in.readString();
        category = in.readString();
        content = in.readString();
        heading = in.readString();
        wallet = in.readString();
        priceMoney = in.readLong();
        quizId = in.readLong();
        quizWinnerMoney = in.readString();
        matchId = in.readLong();
        imageHeading = in.readString();
        hourlyQuiz_id = in.readLong();
        cricketQuiz_id = in.readLong();
        examPrep_id = in.readLong();
        stripUrl = in.readString();
        wordPower_id = in.readLong();
        rank = in.readLong();
        userId = in.readString();
        contest_id = in.readLong();
        game_id = in.readLong();
        gameName = in.readString();
    }

    /**
     * String fields may be null; Parcel.writeString records null, and readString returns it
     * unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(imageUrl);
        dest.writeString(category);
        dest.writeString(content);
        dest.writeString(heading);
        dest.writeString(wallet);
        dest.writeLong(priceMoney);
        dest.writeLong(quizId);
        dest.writeString(quizWinnerMoney);
        dest.writeLong(matchId);
        dest.writeString(imageHeading);
        dest.writeLong(hourlyQuiz_id);
        dest.writeLong(cricketQuiz_id);
        dest.writeLong(examPrep_id);
        dest.writeString(stripUrl);
        dest.writeLong(wordPower_id);
        dest.writeLong(rank);
        dest.writeString(userId);
        dest.writeLong(contest_id);
        dest.writeLong(game_id);
        dest.writeString(gameName);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this public static field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
