/*
 * Holds one denomination entry that Gson maps from denomination, gameCount and redemptionType,
 * with boxed Longs left null when a key is absent. The recharge fragment reads the first Other
 * entry's gameCount as its unlock threshold and unboxes it to long, so that entry needs a non-null
 * gameCount.
 */
package belmevik.image.quiz.activity.game_wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Other {
    @SerializedName("denomination")
    @Expose
    private int denomination;
    @SerializedName("gameCount")
    @Expose
    private Long gameCount;
    @SerializedName("redemptionType")
    @Expose
    private  Long redemptionType;


    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    /**
     * Boxed value; callers that cast it to long must check for null first.
     */
    public Long getGameCount() {
        return gameCount;
    }

    public void setGameCount(Long gameCount) {
        this.gameCount = gameCount;
    }

    public Long getRedemptionType() {
        return redemptionType;
    }

    public void setRedemptionType(Long redemptionType) {
        this.redemptionType = redemptionType;
    }


    @Override
    public String toString() {
        return "Other{" +
                "denomination='" + denomination + '\'' +
                ", gameCount=" + gameCount +
                ", redemptionType=" + redemptionType +
                '}';
    }
}
