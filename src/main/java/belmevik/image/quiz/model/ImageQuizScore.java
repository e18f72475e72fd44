/*
 * Built with setters only and sent as JSON, with nothing reading the fields back except toString.
 * Gson writes the keys from the SerializedName annotations, not from the Java names.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Score of one played quiz, sent as Gson JSON inside the encrypted data field.
 */
public class ImageQuizScore {
    /**
     * The Java field cricketId is sent under the key iqId, so renaming the field changes nothing
     * on the wire, while changing the annotation does.
     */
    @SerializedName("iqId")
    @Expose
    private long cricketId;
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * Sent as a string, not a number.
     */
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("profileUrl")
    @Expose
    private String profileUrl;
    @SerializedName("userName")
    @Expose
    private String userName;

    public void setCricketId(long cricketId) {
        this.cricketId = cricketId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "ImageQuizScore{" +
                "cricketId=" + cricketId +
                ", userId='" + userId + '\'' +
                ", score='" + score + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
