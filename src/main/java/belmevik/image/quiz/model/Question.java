/*
 * Represents one quiz question as Gson decodes it from the keys named in @SerializedName, with
 * four option strings and the player's chosen answer, and lets it pass between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must list the fields in the same
 * order, because a Parcel holds only a typed sequence of values with no field names. CREATOR is
 * the entry point Android uses to rebuild instances. Identity rests on id alone: equals and
 * hashCode ignore every other field, so two questions with the same id count as one key in sets
 * and maps even if their text differs.
 */
package belmevik.image.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Question implements Parcelable {
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("questionSet")
    private String questionSet;

    @Expose
    @SerializedName("question")
    private String question;

    /**
     * Object-typed, so it holds whatever JSON value Gson finds. It is parcelled with writeValue,
     * which throws at runtime for a value of a type Parcel cannot write.
     */
    @Expose
    @SerializedName("live")
    private Object live;

    @Expose
    @SerializedName("funFact")
    private String funFact;

    /**
     * Primitive, so a missing "isActive" key decodes as false.
     */
    @Expose
    @SerializedName("isActive")
    private boolean isActive;

    @Expose
    @SerializedName("match_id")
    private long matchId;

    @Expose
    @SerializedName("mark")
    private String mark;
    @Expose
    @SerializedName("sequence")
    private long sequence;
    @Expose
    @SerializedName("option_a")
    private String optionA;

    @Expose
    @SerializedName("option_b")
    private String optionB;

    @Expose
    @SerializedName("option_c")
    private String optionC;

    @Expose
    @SerializedName("option_d")
    private String optionD;

    @Expose
    @SerializedName("myAnswer")
    private String myAnswer;
    private String questionAnswer;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuestionSet() {
        return questionSet;
    }

    public void setQuestionSet(String questionSet) {
        this.questionSet = questionSet;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Object getLive() {
        return live;
    }

    public void setLive(Object live) {
        this.live = live;
    }

    /**
     * Turns an empty string into null, so callers need only a null check: "" gives null, while " "
     * (length 1) is returned as is. The field keeps the empty string and writeToParcel copies the
     * raw field, so a rebuilt copy applies the same conversion.
     */
    public String getFunFact() {
        if (funFact != null && funFact.length() == 0)
            return null;
        return funFact;
    }

    public void setFunFact(String funFact) {
        this.funFact = funFact;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    /**
     * Android looks up this public static field by name to unparcel a Question. createFromParcel
     * hands the Parcel to the protected constructor, and newArray allocates an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each value, so primitives go in boxed as Long or
        // Boolean and readValue returns them in that form. A field added in only one of this
        // method and the constructor shifts every later value, giving a ClassCastException or
        // mismatched data.
        dest.writeValue(id);
        dest.writeValue(questionSet);
        dest.writeValue(question);
        dest.writeValue(live);
        dest.writeValue(funFact);
        dest.writeValue(isActive);
        dest.writeValue(matchId);
        dest.writeValue(mark);
        dest.writeValue(optionA);
        dest.writeValue(optionB);
        dest.writeValue(optionC);
        dest.writeValue(optionD);
        dest.writeValue(sequence);
        dest.writeValue(myAnswer);
    }

    /**
     * Reads in the same order as writeToParcel. The casts unbox id, isActive, matchId and sequence. Those
     * were written from primitives, so they are never null here.
     */
    protected Question(Parcel in) {
        id = (long) in.readValue(Long.class.getClassLoader());
        questionSet = (String) in.readValue(String.class.getClassLoader());
        question = (String) in.readValue(String.class.getClassLoader());
        live = in.readValue(Object.class.getClassLoader());
        funFact = (String) in.readValue(String.class.getClassLoader());
        isActive = (boolean) in.readValue(Boolean.class.getClassLoader());
        matchId = (long) in.readValue(Long.class.getClassLoader());
        mark = (String) in.readValue(String.class.getClassLoader());
        optionA = (String) in.readValue(String.class.getClassLoader());
        optionB = (String) in.readValue(String.class.getClassLoader());
        optionC = (String) in.readValue(String.class.getClassLoader());
        optionD = (String) in.readValue(String.class.getClassLoader());
        sequence = (long) in.readValue(Long.class.getClassLoader());
        myAnswer = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Compares ids only; the question text, options and myAnswer play no part.
     */
    public boolean equals(Question eCharacter) {
        return this.id == eCharacter.getId();

    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null or any other type, so those return false before the cast.
        // Any Question goes on to the id comparison above.
        return o instanceof Question && equals((Question) o);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with the id-only equals. Example: id 5 gives 5. For id 4294967297 (2^32 + 1),
        // id >>> 32 is 1, so the XOR gives 2^32, and the cast to int gives 0.
        return (int) (id ^ (id >>> 32));
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }


    @Override
    public String toString() {
        // Lists the fields for logging. myAnswer is left out, while questionAnswer, which is not
        // parcelled, is included.
        return "Question{" +
                "id=" + id +
                ", questionSet='" + questionSet + '\'' +
                ", question='" + question + '\'' +
                ", live=" + live +
                ", funFact='" + funFact + '\'' +
                ", isActive=" + isActive +
                ", matchId=" + matchId +
                ", mark='" + mark + '\'' +
                ", sequence=" + sequence +
                ", optionA='" + optionA + '\'' +
                ", optionB='" + optionB + '\'' +
                ", optionC='" + optionC + '\'' +
                ", optionD='" + optionD + '\'' +
                ", questionAnswer='" + questionAnswer + '\'' +
                '}';
    }

    /**
     * Public no-argument constructor that lets Gson create instances directly. It leaves every
     * field at its Java default: 0, false or null.
     */
    public Question() {

    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }
}
