package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Feedback text of a user, sent as the JSON request body.
 */
public class Feedback {
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("userId")
    @Expose
    private String userId;

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
