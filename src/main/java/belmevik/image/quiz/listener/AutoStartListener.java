/*
 * Single-method callback a caller invokes to report an auto-start click.
 */
package belmevik.image.quiz.listener;

public interface AutoStartListener {
    void onAutoStartClick();
}
