/*
 * Checked exception with an optional message and no extra state.
 */
package belmevik.image.quiz.utils;

public class ZeroChildException extends Exception {
    private static final long serialVersionUID = 1L;
    public ZeroChildException() {}
    public ZeroChildException(String error) {
        super(error);
    }
}
