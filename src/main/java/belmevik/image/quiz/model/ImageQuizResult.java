package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user's rank and score in one quiz.
 */
public class ImageQuizResult {
    @SerializedName("userRank")
    @Expose
    private int userRank;
    @SerializedName("score")
    @Expose
    private long score;

    public int getUserRank() {
        return userRank;
    }

    public long getScore() {
        return score;
    }
}
