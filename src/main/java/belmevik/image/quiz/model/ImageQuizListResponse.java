/*
 * Holds one quiz from the list reply and exposes it through getters; it is Serializable, so a
 * whole entry can be written with Java serialization. userCount is the only field with a setter,
 * so it alone can change after parsing, for example to show a new player count without reloading
 * the list.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Gson model of one image quiz from the quiz list. entry is the cost: 0 free, above 0 coins, -1 a
 * rewarded video, -2 an app install. Times are dates; timeOut is the play time in seconds.
 */
public class ImageQuizListResponse implements Serializable {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * When read through ApiClient's Gson these dates arrive as epoch milliseconds, and a JSON null
     * leaves the date null.
     */
    @SerializedName("startTime")
    @Expose
    private Date startTime;
    @SerializedName("endTime")
    @Expose
    private Date endTime;
    @SerializedName("active")
    @Expose
    private boolean active;
    /**
     * A long, so the negative codes fit; callers must test for 0 and for the negative codes before
     * treating it as a coin count, since -1 must not be charged as coins.
     */
    @SerializedName("entry")
    @Expose
    private long entry;
    @SerializedName("prize")
    @Expose
    private long prize;
    @SerializedName("totalCoin")
    @Expose
    private long totalCoin;
    @SerializedName("userCount")
    @Expose
    private int userCount;
    @SerializedName("timeOut")
    @Expose
    private int timeOut;

    /**
     * Fixed at 1 so that entries written earlier keep loading while the fields stay compatible;
     * change it only with an incompatible field change.
     */
    private static final long serialVersionUID = 1L;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public boolean isActive() {
        return active;
    }

    public long getEntry() {
        return entry;
    }

    public long getPrize() {
        return prize;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getTimeOut() {
        return timeOut;
    }

    @Override
    public String toString() {
        // Lists every field, for logging.
        return "ImageQuizListResponse{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", active=" + active +
                ", entry=" + entry +
                ", prize=" + prize +
                ", totalCoin=" + totalCoin +
                ", userCount=" + userCount +
                ", timeOut=" + timeOut +
                '}';
    }
}
