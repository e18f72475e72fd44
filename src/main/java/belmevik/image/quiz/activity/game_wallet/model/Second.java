/*
 * Holds one denomination entry that Gson maps from denomination, gameCount and redemptionType. The
 * two Long fields stay null when their keys are absent, while the int denomination defaults to 0.
 */
package belmevik.image.quiz.activity.game_wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Second {
    @SerializedName("denomination")
    @Expose
    private int denomination;
    @SerializedName("gameCount")
    @Expose
    private  Long gameCount;
    @SerializedName("redemptionType")
    @Expose
    private Long redemptionType;


    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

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

    /**
     * Prints all three fields; a null Long prints as "null".
     */
    @Override
    public String toString() {
        return "Second{" +
                "denomination='" + denomination + '\'' +
                ", gameCount=" + gameCount +
                ", redemptionType=" + redemptionType +
                '}';
    }
}
