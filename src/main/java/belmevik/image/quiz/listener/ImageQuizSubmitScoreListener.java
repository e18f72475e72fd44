/*
 * Two-outcome callback: the user either submitted the score or cancelled.
 */
package belmevik.image.quiz.listener;

public interface ImageQuizSubmitScoreListener {
    void onCancel();

    void onScoreSubmit();
}
