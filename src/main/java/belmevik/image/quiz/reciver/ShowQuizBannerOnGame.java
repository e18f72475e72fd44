package belmevik.image.quiz.reciver;

/**
 * Broadcast action asking the running quiz screen to show the next quiz banner.
 */
public class ShowQuizBannerOnGame {
    public static final String SHOW_BANNER = "belmevik.image.quiz.action.SHOW_QUIZ_BANNER";
}
