/*
 * Delivers the loaded list of ImageQuizResult score-and-rank entries, or signals that loading
 * failed.
 */
package belmevik.image.quiz.listener;

import java.util.List;

import belmevik.image.quiz.model.ImageQuizResult;

public interface ImageQuizResultListener {
    void onUserScoreAndRankLoaded(List<ImageQuizResult> imageQuizResultList);

    void onUserScoreAndRankFailedToLoad();
}
