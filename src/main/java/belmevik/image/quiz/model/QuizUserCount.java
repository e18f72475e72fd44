/*
 * Maps a count record from the server: the JSON "id" fills cricketId and "count" fills
 * userJoinedCount.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizUserCount {

    @Expose
    @SerializedName("id")
    private long cricketId;

    /**
     * Boxed Integer, so an absent count is null rather than 0.
     */
    @Expose
    @SerializedName("count")
    private Integer userJoinedCount;

    public long getCricketId() {
        return cricketId;
    }

    public void setCricketId(long cricketId) {
        this.cricketId = cricketId;
    }

    public Integer getUserJoinedCount() {
        return userJoinedCount;
    }

    public void setUserJoinedCount(Integer userJoinedCount) {
        this.userJoinedCount = userJoinedCount;
    }
}
