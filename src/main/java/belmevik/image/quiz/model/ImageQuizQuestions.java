/*
 * Carries one question from the JSON reply to the screens that show and grade it. The Parcel
 * constructor and writeToParcel must stay in step: both take id first, then question, imageUrl,
 * the three options, answer and myAnswer, so a new field has to go in the same place in both.
 * setMyAnswer is the only mutator; it records the user's choice on the object that is then
 * parcelled on.
 */
package belmevik.image.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image question of a quiz with its three options and the right answer, filled by Gson and
 * passed between screens as a Parcelable. myAnswer holds the option the user picked.
 */
public class ImageQuizQuestions implements Parcelable {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("optionA")
    @Expose
    private String optionA;
    @SerializedName("optionB")
    @Expose
    private String optionB;
    @SerializedName("optionC")
    @Expose
    private String optionC;
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Also a JSON key, so a reply may already carry a choice; it stays null when the reply lacks
     * it and setMyAnswer is never called.
     */
    @SerializedName("myAnswer")
    @Expose
    private String myAnswer;

    public ImageQuizQuestions() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a swap would silently put one option's text
     * into another, for example optionB into optionA.
     */
    protected ImageQuizQuestions(Parcel in) {
        id = in.readLong();
        question = in.readString();
        imageUrl = in.readString();
        optionA = in.readString();
        optionB = in.readString();
        optionC = in.readString();
        answer = in.readString();
        myAnswer = in.readString();
    }

    /**
     * Android's parcel machinery finds this field by name to rebuild questions, including arrays
     * of them through newArray.
     */
    public static final Creator<ImageQuizQuestions> CREATOR = new Creator<ImageQuizQuestions>() {
        @Override
        public ImageQuizQuestions createFromParcel(Parcel in) {
            return new ImageQuizQuestions(in);
        }

        @Override
        public ImageQuizQuestions[] newArray(int size) {
            return new ImageQuizQuestions[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(question);
        dest.writeString(imageUrl);
        dest.writeString(optionA);
        dest.writeString(optionB);
        dest.writeString(optionC);
        dest.writeString(answer);
        dest.writeString(myAnswer);
    }

    public long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getAnswer() {
        return answer;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }
}
