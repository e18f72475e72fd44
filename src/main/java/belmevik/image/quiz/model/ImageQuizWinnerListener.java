/*
 * Callback that reports either loaded hourly quiz winners or a load failure.
 */
package belmevik.image.quiz.model;

public interface ImageQuizWinnerListener {

  void onHourlyQuizWinnersLoaded(WinnerData winnerData);

  void onHourlyQuizWinnersFailedToLoad();

}
