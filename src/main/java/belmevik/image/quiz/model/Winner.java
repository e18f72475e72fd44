/*
 * Describes one winner entry in a quiz result: the prize text, the user and a coin count. Gson
 * fills it, and it passes between Android components as a Parcelable. Only money goes through the
 * Parcel: writeToParcel writes it and the Parcel constructor reads it back from the same position.
 */
package belmevik.image.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Winner implements Parcelable {

    @SerializedName("money")
    @Expose
    private String money;
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * The JSON key is coin. Because this is a primitive long, a missing key leaves it at 0.
     */
    @SerializedName("coin")
    @Expose
    private long coins;

    public static final Creator<Winner> CREATOR = new Creator<Winner>() {
        @Override
        public Winner createFromParcel(Parcel in) {
            return new Winner(in);
        }

        @Override
        public Winner[] newArray(int size) {
            return new Winner[size];
        }
    };

    /**
     * Reads exactly what writeToParcel writes. user and coins are not in the Parcel, so a Winner
     * rebuilt here has user null and coins 0.
     */
    protected Winner(Parcel in) {
        money = in.readString();
    }

    public Winner() {
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
    }

    @Override
    public String toString() {
        return "Winner{" +
                "money='" + money + '\'' +
                ", user=" + user +
                ", coins=" + coins +
                '}';
    }
}
