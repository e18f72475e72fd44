/*
 * Generic view contract that lets a view receive its presenter of type T.
 */
package belmevik.image.quiz.location;

public interface BaseView<T> {
    void setPresenter(T presenter);

}
