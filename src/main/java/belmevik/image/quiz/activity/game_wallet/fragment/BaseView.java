/*
 * Declares a view contract that is handed a presenter of type T.
 */
package belmevik.image.quiz.activity.game_wallet.fragment;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
