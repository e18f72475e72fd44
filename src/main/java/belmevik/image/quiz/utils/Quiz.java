/*
 * Holds one quiz record: its schedule, prize and bonus amounts, up to four video URL and length
 * pairs, join state and mode flags, plus string constants that name its storage columns. It moves
 * between Android components as a Parcelable. writeToParcel emits the fields in a fixed order, the
 * protected Parcel constructor reads them back in that same order, and CREATOR links the two. Two
 * fields carry Gson annotations for JSON mapping. The video-length getters replace an empty string
 * with "0" and store it, so reading a length can change the object.
 */
package belmevik.image.quiz.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Quiz implements Parcelable{
    /**
     * These column names are private and their values are in upper case, unlike the public
     * lower-case names around them, so outside code cannot refer to them.
     */
    private static final String COLUMN_BRUTAL = "COLUMN_BRUTAL";
    private static final String COLUMN_BRUTAL_SEQ = "COLUMN_BRUTAL_SEQ";
    public  static final String COLUMN_ENTRY_AMOUNT = "entry_amount";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_INTRO_CARD_ID = "q_in_cr_id";
    public static final String COLUMN_IS_USER_JOINED = "is_user_joined";
    public static final String COLUMN_JOINED_ON = "is_user_joined_late";
    private static final String COLUMN_NO_BRAIN = "COLUMN_NO_BRAIN";
    private static final String COLUMN_NO_BRAIN_SEQ = "COLUMN_NO_BRAIN_SEQ";
    public static final String COLUMN_QUIZ_ALARM = "quiz_alarm";
    public  static final String COLUMN_QUIZ_BONUS_AMOUNT = "bonus_amount";
    public  static final String COLUMN_QUIZ_END_TIME = "end_time";
    public static final String COLUMN_QUIZ_FORCE_ALARM = "force_alarm";
    public static final String COLUMN_QUIZ_IMAGE_URL = "image_url";
    public static final String COLUMN_QUIZ_IS_ACTIVE = "is_active";
    public static final String COLUMN_QUIZ_IS_COIN_ONLY = "coin_only";
    public static final String COLUMN_QUIZ_IS_DELETED = "is_deleted";
    public  static final String COLUMN_QUIZ_NAME = "name";
    public  static final String COLUMN_QUIZ_NO_OF_BONUS = "no_of_bonus";
    public  static final String COLUMN_QUIZ_PRIZE_MONEY = "prize_money";
    public  static final String COLUMN_QUIZ_QUESTION_COUNT = "q_count";
    public  static final String COLUMN_QUIZ_START_TIME = "start_time";
    public static final String COLUMN_QUIZ_THEME = "theme";
    public static final String COLUMN_QUIZ_TYPE = "quiz_type";
    public static final String COLUMN_RULE_ID = "q_rule_id";
    private static final String COLUMN_USER_JOINED_GAME = "joined_this_game";
    public static final String COLUMN_USER_JOINED_TIME = "joined_time";
    public static final String COLUMN_VIDEO_FOUR_LENGTH = "four_length";
    public static final String COLUMN_VIDEO_FOUR_URL = "four_url";
    public static final String COLUMN_VIDEO_ONE_LENGTH = "one_length";
    public static final String COLUMN_VIDEO_ONE_URL = "one_url";
    public static final String COLUMN_VIDEO_THREE_LENGTH = "three_length";
    public static final String COLUMN_VIDEO_THREE_URL = "three_url";
    public static final String COLUMN_VIDEO_TWO_LENGTH = "two_length";
    public static final String COLUMN_VIDEO_TWO_URL = "two_url";
    /**
     * QUIZ_LIST_LAST_REFRESHED_KEY and QUIZ_MIN_REFRESH_TIME are plain constants with no logic in
     * this class; the unit of QUIZ_MIN_REFRESH_TIME depends on the code that compares it.
     */
    public static final String QUIZ_LIST_LAST_REFRESHED_KEY = "quiz_list_last_refreshed_key";
    public static final long QUIZ_MIN_REFRESH_TIME = 600000;
    public static final String TABLE_NAME = "quiz";

    /**
     * Required by Parcelable: Android finds this static field to rebuild Quiz objects, and
     * newArray lets it allocate typed arrays when a list of quizzes is unparcelled.
     */
    public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel in) {
            return new Quiz(in);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
    /**
     * endTime and startTime are not written by writeToParcel or read by the Parcel constructor, so
     * a quiz rebuilt from a parcel has both set to null.
     */
    private Date endTime;
    private Date startTime;
    private long id;
    private String name;
    private long prizeMoney;
    private String quizTheme;
    private String quizType;
    private String imageUrl;
    private int noOfQuestions;
    /**
     * SerializedName maps the JSON key videoUrl to this field. Expose matters only to a Gson
     * instance built to require it, and in this class only videoUrlOne and videoLengthOne carry
     * it.
     */
    @Expose
    @SerializedName("videoUrl")
    private String videoUrlOne;
    /**
     * The JSON key videoLength fills this first length field; the other three URL and length pairs
     * have no annotations and keep their own field names in JSON.
     */
    @Expose
    @SerializedName("videoLength")
    private String videoLengthOne;

    private String videoUrlTwo;
    private String videoLengthTwo;

    private String videoUrlThree;
    private String videoLengthThree;

    private String videoUrlFour;
    private String videoLengthFour;

    private long noOfBonus;
    private long bonusAmount;
    private long entryAmount;
    private boolean isCoinOnly;
    private boolean isActive;
    private boolean deleted;
    private boolean alarm;
    private boolean forceAlarm;
    private boolean isUserJoined;
    private long userJoinedTimeMillis;
    private boolean userJoinedThisGame;
    private int joinedOn;
    private long introCardId;
    private long ruleId;
    /**
     * noBraine and brutal are stored as independent booleans, so nothing in this class stops both
     * being true at once.
     */
    private boolean noBraine;
    private boolean brutal;
    private int noBraineQuestionSeq;
    private int brutalQuestionSeq;

    public Quiz() {
    }



    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in only one of the two methods shifts every later read and corrupts the rebuilt
     * object.
     */
    protected Quiz(Parcel in) {
        id = in.readLong();
        name = in.readString();
        prizeMoney = in.readLong();
        quizTheme = in.readString();
        quizType = in.readString();
        imageUrl = in.readString();
        noOfQuestions = in.readInt();
        videoUrlOne = in.readString();
        videoLengthOne = in.readString();
        videoUrlTwo = in.readString();
        videoLengthTwo = in.readString();
        videoUrlThree = in.readString();
        videoLengthThree = in.readString();
        videoUrlFour = in.readString();
        videoLengthFour = in.readString();
        noOfBonus = in.readLong();
        bonusAmount = in.readLong();
        entryAmount = in.readLong();
        // Booleans travel as single bytes; any non-zero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
        isCoinOnly = in.readByte() != 0;
        isActive = in.readByte() != 0;
        deleted = in.readByte() != 0;
        alarm = in.readByte() != 0;
        forceAlarm = in.readByte() != 0;
        isUserJoined = in.readByte() != 0;
        userJoinedTimeMillis = in.readLong();
        userJoinedThisGame = in.readByte() != 0;
        joinedOn = in.readInt();
        introCardId = in.readLong();
        ruleId = in.readLong();
        noBraine = in.readByte() != 0;
        brutal = in.readByte() != 0;
        noBraineQuestionSeq = in.readInt();
        brutalQuestionSeq = in.readInt();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public long getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(long prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public String getQuizTheme() {
        return quizTheme;
    }

    public void setQuizTheme(String quizTheme) {
        this.quizTheme = quizTheme;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNoOfQuestions() {
        return noOfQuestions;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public String getVideoUrlOne() {
        return videoUrlOne;
    }

    public void setVideoUrlOne(String videoUrlOne) { this.videoUrlOne = videoUrlOne; }

    /**
     * The field must be non-null, because length() is called on it. An empty string is replaced by
     * "0", and the field is set to "0" as well, so toString and writeToParcel also show "0" after
     * this call. Any other value, even blank spaces, is returned unchanged.
     */
    public String getVideoLengthOne() {
        if(videoLengthOne.length() == 0 ) return videoLengthOne = "0";

        return videoLengthOne;
    }

    /**
     * Stores the value as given; an empty string here becomes "0" only on the next
     * getVideoLengthOne call.
     */
    public void setVideoLengthOne(String videoLengthOne) {
        this.videoLengthOne = videoLengthOne;
    }

    public String getVideoUrlTwo() {
        return videoUrlTwo;
    }

    public void setVideoUrlTwo(String videoUrlTwo) {
        this.videoUrlTwo = videoUrlTwo;
    }

    /**
     * Same rule as getVideoLengthOne for the second video: an empty value becomes "0" and is
     * written back into the field.
     */
    public String getVideoLengthTwo() {
        if(videoLengthTwo.length() == 0 ) return videoLengthTwo = "0";

        return videoLengthTwo;
    }

    public void setVideoLengthTwo(String videoLengthTwo) {
        this.videoLengthTwo = videoLengthTwo;
    }

    public String getVideoUrlThree() {
        return videoUrlThree;
    }

    public void setVideoUrlThree(String videoUrlThree) {
        this.videoUrlThree = videoUrlThree;
    }

    /**
     * Same rule for the third video: an empty length is returned and stored as "0", and the field
     * must be non-null when this is called.
     */
    public String getVideoLengthThree() {
        if(videoLengthThree.length() == 0 ) return videoLengthThree = "0";

        return videoLengthThree;
    }

    public void setVideoLengthThree(String videoLengthThree) {
        this.videoLengthThree = videoLengthThree;
    }

    /**
     * Besides returning the fourth URL, this checks the fourth length field and rewrites it to "0"
     * when it is empty, so videoLengthFour must be non-null even when only the URL is read. The
     * URL itself is returned unchanged.
     */
    public String getVideoUrlFour() {
        if(videoLengthFour.length() == 0 ) videoLengthFour = "0";
        return videoUrlFour;
    }

    public void setVideoUrlFour(String videoUrlFour) {
        this.videoUrlFour = videoUrlFour;
    }

    /**
     * Same empty-to-"0" rule as the other length getters, applied to the fourth video.
     */
    public String getVideoLengthFour() {
        if(videoLengthFour.length() == 0 ) return videoLengthFour = "0";
        return videoLengthFour;
    }

    public void setVideoLengthFour(String videoLengthFour) {
        this.videoLengthFour = videoLengthFour;
    }

    public long getNoOfBonus() {
        return noOfBonus;
    }

    public void setNoOfBonus(long noOfBonus) {
        this.noOfBonus = noOfBonus;
    }

    public long getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(long bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public long getEntryAmount() {
        return entryAmount;
    }

    public void setEntryAmount(long entryAmount) {
        this.entryAmount = entryAmount;
    }

    public boolean isCoinOnly() {
        return isCoinOnly;
    }

    public void setCoinOnly(boolean coinOnly) {
        isCoinOnly = coinOnly;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isForceAlarm() {
        return forceAlarm;
    }

    public void setForceAlarm(boolean forceAlarm) {
        this.forceAlarm = forceAlarm;
    }

    public boolean isUserJoined() {
        return isUserJoined;
    }

    public void setUserJoined(boolean userJoined) {
        isUserJoined = userJoined;
    }

    public long getIntroCardId() {
        return introCardId;
    }

    public void setIntroCardId(long introCardId) {
        this.introCardId = introCardId;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * The value is whatever the caller stores; nothing here ties it to isUserJoined or
     * userJoinedThisGame.
     */
    public long getUserJoinedTimeMillis() {
        return userJoinedTimeMillis;
    }

    public void setUserJoinedTimeMillis(long userJoinedTimeMillis) {
        this.userJoinedTimeMillis = userJoinedTimeMillis;
    }

    public int getJoinedOn() {
        return joinedOn;
    }

    public void setJoinedOn(int joinedOn) {
        this.joinedOn = joinedOn;
    }

    public boolean isUserJoinedThisGame() {
        return userJoinedThisGame;
    }

    public void setUserJoinedThisGame(boolean userJoinedThisGame) {
        this.userJoinedThisGame = userJoinedThisGame;
    }

    public boolean isNoBraine() {
        return noBraine;
    }

    public void setNoBraine(boolean noBraine) {
        this.noBraine = noBraine;
    }

    public boolean isBrutal() {
        return brutal;
    }

    public void setBrutal(boolean brutal) {
        this.brutal = brutal;
    }

    public int getNoBraineQuestionSeq() {
        return noBraineQuestionSeq;
    }

    public void setNoBraineQuestionSeq(int noBraineQuestionSeq) {
        this.noBraineQuestionSeq = noBraineQuestionSeq;
    }

    public int getBrutalQuestionSeq() {
        return brutalQuestionSeq;
    }

    public void setBrutalQuestionSeq(int brutalQuestionSeq) {
        this.brutalQuestionSeq = brutalQuestionSeq;
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors, which holds because every
     * field written is a primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. startTime and endTime are not written. The order here defines
     * the wire layout that the Parcel constructor must read back field by field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeLong(prizeMoney);
        parcel.writeString(quizTheme);
        parcel.writeString(quizType);
        parcel.writeString(imageUrl);
        parcel.writeInt(noOfQuestions);
        parcel.writeString(videoUrlOne);
        parcel.writeString(videoLengthOne);
        parcel.writeString(videoUrlTwo);
        parcel.writeString(videoLengthTwo);
        parcel.writeString(videoUrlThree);
        parcel.writeString(videoLengthThree);
        parcel.writeString(videoUrlFour);
        parcel.writeString(videoLengthFour);
        parcel.writeLong(noOfBonus);
        parcel.writeLong(bonusAmount);
        parcel.writeLong(entryAmount);
        // Each boolean becomes a byte of 1 or 0; for example isCoinOnly true writes 1, and the
        // constructor reads it back as 1 != 0, which is true.
        parcel.writeByte((byte) (isCoinOnly ? 1 : 0));
        parcel.writeByte((byte) (isActive ? 1 : 0));
        parcel.writeByte((byte) (deleted ? 1 : 0));
        parcel.writeByte((byte) (alarm ? 1 : 0));
        parcel.writeByte((byte) (forceAlarm ? 1 : 0));
        parcel.writeByte((byte) (isUserJoined ? 1 : 0));
        parcel.writeLong(userJoinedTimeMillis);
        parcel.writeByte((byte) (userJoinedThisGame ? 1 : 0));
        parcel.writeInt(joinedOn);
        parcel.writeLong(introCardId);
        parcel.writeLong(ruleId);
        parcel.writeByte((byte) (noBraine ? 1 : 0));
        parcel.writeByte((byte) (brutal ? 1 : 0));
        parcel.writeInt(noBraineQuestionSeq);
        parcel.writeInt(brutalQuestionSeq);
    }

    /**
     * Lists every field, including the two dates that the parcel omits; null strings print as the
     * text null, and Date fields print through Date.toString.
     */
    @Override
    public String toString() {
        return "Quiz{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", prizeMoney=" + prizeMoney +
                ", quizTheme='" + quizTheme + '\'' +
                ", quizType='" + quizType + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", noOfQuestions=" + noOfQuestions +
                ", videoUrlOne='" + videoUrlOne + '\'' +
                ", videoLengthOne='" + videoLengthOne + '\'' +
                ", videoUrlTwo='" + videoUrlTwo + '\'' +
                ", videoLengthTwo='" + videoLengthTwo + '\'' +
                ", videoUrlThree='" + videoUrlThree + '\'' +
                ", videoLengthThree='" + videoLengthThree + '\'' +
                ", videoUrlFour='" + videoUrlFour + '\'' +
                ", videoLengthFour='" + videoLengthFour + '\'' +
                ", noOfBonus=" + noOfBonus +
                ", bonusAmount=" + bonusAmount +
                ", entryAmount=" + entryAmount +
                ", isCoinOnly=" + isCoinOnly +
                ", isActive=" + isActive +
                ", deleted=" + deleted +
                ", alarm=" + alarm +
                ", forceAlarm=" + forceAlarm +
                ", isUserJoined=" + isUserJoined +
                ", userJoinedTimeMillis=" + userJoinedTimeMillis +
                ", userJoinedThisGame=" + userJoinedThisGame +
                ", joinedOn=" + joinedOn +
                ", introCardId=" + introCardId +
                ", ruleId=" + ruleId +
                ", noBraine=" + noBraine +
                ", brutal=" + brutal +
                ", noBraineQuestionSeq=" + noBraineQuestionSeq +
                ", brutalQuestionSeq=" + brutalQuestionSeq +
                '}';
    }

    /**
     * Turns epoch milliseconds into a Date and keeps null as null instead of unboxing it:
     * fromTimestamp(null) returns null, and fromTimestamp(0L) returns the Date at the Unix epoch.
     */
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

}
