/*
 * Declares a presenter contract with a single no-argument start method.
 */
package belmevik.image.quiz.activity.game_wallet.fragment;

public interface BasePresenter {

    void start();
}
