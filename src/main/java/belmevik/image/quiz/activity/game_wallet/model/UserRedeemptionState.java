/*
 * Holds a user's redemption status as mapped by Gson: user id, two block flags, game count, total
 * redemptions and the last redemption date. The date stays an unparsed string. Every field is a
 * reference type, so any key missing from the JSON stays null, and callers must check before
 * unboxing the Boolean or Long values.
 */
package belmevik.image.quiz.activity.game_wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRedeemptionState {

    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("blocked")
    @Expose
    private  Boolean blocked;
    @SerializedName("gameCount")
    @Expose
    private Long gameCount;
    @SerializedName("totalRedemptions")
    @Expose
    private  Long totalRedemptions;
    /**
     * Kept as the raw JSON string; no date parsing happens in this class.
     */
    @SerializedName("lastRedemptionDate")
    @Expose
    private String lastRedemptionDate;

    /**
     * Read from its own key, separate from blocked; its getter and setter sit below toString.
     */
    @SerializedName("redemptionBlocked")
    @Expose
    private  Boolean redemptionBlocked;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public Long getGameCount() {
        return gameCount;
    }

    public void setGameCount(Long gameCount) {
        this.gameCount = gameCount;
    }

    public Long getTotalRedemptions() {
        return totalRedemptions;
    }

    public void setTotalRedemptions(Long totalRedemptions) {
        this.totalRedemptions = totalRedemptions;
    }

    public String getLastRedemptionDate() {
        return lastRedemptionDate;
    }

    public void setLastRedemptionDate(String lastRedemptionDate) {
        this.lastRedemptionDate = lastRedemptionDate;
    }


    /**
     * Lists all six fields, with userId and lastRedemptionDate in quotes and nulls printed as
     * "null".
     */
    @Override
    public String toString() {
        return "UserRedeemptionState{" +
                "userId='" + userId + '\'' +
                ", blocked=" + blocked +
                ", gameCount=" + gameCount +
                ", totalRedemptions=" + totalRedemptions +
                ", lastRedemptionDate='" + lastRedemptionDate + '\'' +
                ", redemptionBlocked=" + redemptionBlocked +
                '}';
    }


    public Boolean getRedemptionBlocked() {
        return redemptionBlocked;
    }

    public void setRedemptionBlocked(Boolean redemptionBlocked) {
        this.redemptionBlocked = redemptionBlocked;
    }
}
