/*
 * Callback asking its implementer to display the banner for the next quiz.
 */
package belmevik.image.quiz.listener;

public interface ImageQuizBannerNotificationListener {
    void showNextQuizBanner();
}
