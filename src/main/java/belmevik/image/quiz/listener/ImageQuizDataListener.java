/*
 * Reports the result of loading image quiz entries: the list of ImageQuizListResponse items on
 * success, or a failure notice.
 */
package belmevik.image.quiz.listener;

import java.util.List;

import belmevik.image.quiz.model.ImageQuizListResponse;

public interface ImageQuizDataListener {
    void onCricketQuizLoaded(List<ImageQuizListResponse> imageQuizListResponseList);

    void onCricketQuizFailedToLoad();
}
