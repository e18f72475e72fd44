/*
 * Room entity with one row per answered question. Room maps each private field to a column through
 * its getter and setter pair. All rows of one quiz share a quizId, so TaskDao can read them back
 * together.
 */
package belmevik.image.quiz.roomdatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One answered question of a quiz, stored so the history screen can show it again by quiz id.
 */
@Entity
public class QuestionListWithSelectedAns {

    /**
     * Room assigns the id on insert when it is 0, so new rows should leave it unset. Rows read
     * back carry their stored id, which update and delete match on.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Groups the rows of one quiz; it is the only column the DAO filters on.
     */
    private long quizId;
    private long questionId;
    private String question;
    private String myAnswer;
    private String answer;
    /**
     * The options are three separate text columns, so a stored question keeps at most three
     * options besides the answers.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private boolean hattrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

    public boolean getHattrice() {
        return hattrice;
    }

    public void setHattrice(boolean hattrice) {
        this.hattrice = hattrice;
    }
}
