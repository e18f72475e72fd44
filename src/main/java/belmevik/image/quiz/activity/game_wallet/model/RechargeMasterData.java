package belmevik.image.quiz.activity.game_wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the redemption master data: the recharge denominations of the first redemption,
 * the second, and all others.
 */
public class RechargeMasterData {
    @SerializedName("first")
    @Expose
    private List<First> first;
    @SerializedName("second")
    @Expose
    private List<Second> second;
    @SerializedName("other")
    @Expose
    private List<Other> other;

    public List<First> getFirst() {
        return first;
    }

    public List<Second> getSecond() {
        return second;
    }

    public List<Other> getOther() {
        return other;
    }

    @Override
    public String toString() {
        return "RechargeMasterData{" +
                "first=" + first +
                ", second=" + second +
                ", other=" + other +
                '}';
    }
}
