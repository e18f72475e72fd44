/*
 * Callbacks for a join flow: show or hide progress, an updated coin count, an error code, success,
 * or an API exception.
 */
package belmevik.image.quiz.listener;

public interface ImageQuizJoinListener {
    void showProgress();

    void dismissProgress();

    void onUpdateCoin(int coin);

    void onError(int errorcode);

    void onSuccessResult();

    void onApiError(Throwable e);
}
