/*
 * Delivers a loaded ImageQuizRankMatrix, or signals that loading it failed.
 */
package belmevik.image.quiz.listener;

import belmevik.image.quiz.model.ImageQuizRankMatrix;

public interface ImageQuizRankBreakUpCallback {
    void loadImageQuizRankBreakUp(ImageQuizRankMatrix rankMatrix);

    void onFailedToLoadImageQuizRankMatrix();
}
