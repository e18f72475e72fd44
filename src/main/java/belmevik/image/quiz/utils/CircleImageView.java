package belmevik.image.quiz.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same circle image view under the utils package, which some screens import.
 */
public class CircleImageView extends belmevik.image.quiz.views.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
