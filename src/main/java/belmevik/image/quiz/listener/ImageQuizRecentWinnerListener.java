/*
 * Delivers loaded ImageQuizWinnersData for recent winners, or signals that the load failed.
 */
package belmevik.image.quiz.listener;

import belmevik.image.quiz.model.ImageQuizWinnersData;

public interface ImageQuizRecentWinnerListener {
    void onHourlyQuizRecentWinnerListLoaded(ImageQuizWinnersData imageQuizWinnersData);

    void onHourlyQuizRecentWinnerListFailedToLoad();
}
