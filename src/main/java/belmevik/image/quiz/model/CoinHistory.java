/*
 * Gson model of one coin wallet entry, read only through its getters; with no setters, its values
 * come only from deserialization.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One coin wallet entry. mode is "Cr" for coins added and "Dr" for coins taken.
 */
public class CoinHistory {
    @SerializedName("coins")
    @Expose
    private Integer coins;
    @SerializedName("activityDetails")
    @Expose
    private String activityDetails;
    @SerializedName("date")
    @Expose
    private Date date;
    /**
     * A plain string with no check, so any value other than the two documented ones is kept
     * exactly as sent.
     */
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("reason")
    @Expose
    private String reason;

    public Integer getCoins() {
        return coins;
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
