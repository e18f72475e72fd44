package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One money wallet entry (referral or game wallet). mode is "Cr" for money added and "Dr" for
 * money taken.
 */
public class GameEarnning {
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("activityDetails")
    @Expose
    private String activityDetails;
    @SerializedName("date")
    @Expose
    private Date date;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("reason")
    @Expose
    private String reason;

    public Double getAmount() {
        return amount;
    }

    public String getActivityDetails() {
        return activityDetails;
    }

    public Date getDate() {
        return date;
    }

    public String getMode() {
        return mode;
    }

    public String getReason() {
        return reason;
    }
}
