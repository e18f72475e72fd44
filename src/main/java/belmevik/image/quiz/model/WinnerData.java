/*
 * Carries the result of one quiz as returned for image_quiz/result/{iqId}: entrant count, prize,
 * quiz type, start time and the list of Winner entries. Gson fills it from JSON. As a Parcelable
 * it writes and reads only users, quizType and startTime, in that fixed order, so prizeMoney and
 * winners come back null after a Parcel round trip.
 */
package belmevik.image.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class WinnerData implements Parcelable {

    @SerializedName("users")
    @Expose
    private Integer users;
    @SerializedName("prizeMoney")
    @Expose
    private Object prizeMoney;
    @SerializedName("winners")
    @Expose
    private List<Winner> winners = null;
    @SerializedName("quizType")
    @Expose
    private String quizType;
    /**
     * Gson turns the JSON value into a Date using the date handling of the Gson instance that
     * parses the response.
     */
    @SerializedName("startTime")
    @Expose
    private Date startTime;

    public  static final Creator<WinnerData> CREATOR = new Creator<WinnerData>() {
        @Override
        public WinnerData createFromParcel(Parcel in) {
            return new WinnerData(in);
        }

        @Override
        public WinnerData[] newArray(int size) {
            return new WinnerData[size];
        }
    };

    public WinnerData(){

    }

    /**
     * Mirrors writeToParcel step by step. A marker byte of 0 means the value was null and nothing
     * follows it; any other byte means the value follows. Reading in any other order would shift
     * every later field.
     */
    public WinnerData(Parcel in) {
        if (in.readByte() == 0) {
            users = null;
        } else {
            users = in.readInt();
        }
        quizType = in.readString();
        if (in.readByte() == 0) {
            startTime = null;
        } else {
            startTime = new Date(in.readLong());
        }
    }

    public Object getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(Object prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public Integer getUsers() {
        return users;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }

    public List<Winner> getWinners() {
        return winners;
    }

    public void setWinners(List<Winner> winners) {
        this.winners = winners;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: users 120, quizType "daily" and startTime null write 1, 120, "daily", 0. The
        // Parcel constructor reads these back into the same three values.
        if (users == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(users);
        }
        dest.writeString(quizType);
        if (startTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(startTime.getTime());
        }
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
