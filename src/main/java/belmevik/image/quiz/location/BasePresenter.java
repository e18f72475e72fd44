/*
 * Minimal presenter contract with a single start() entry point.
 */
package belmevik.image.quiz.location;

public interface BasePresenter {

    void start();
}
