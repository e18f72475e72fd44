/*
 * Radio button that reads a font name from the first attribute of the AppTextView styleable but
 * never changes its typeface. Any name other than "roboto" only scales its line spacing by 1.2.
 */
package belmevik.image.quiz.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import belmevik.image.quiz.R;

public class AppRadioButton extends AppCompatRadioButton {



    public AppRadioButton(Context context) {
        super(context);
        init(null, 0, context);
    }

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    public AppRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, context);
    }

    private void init(AttributeSet attrs, int defStyleAttr, Context context) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AppTextView, defStyleAttr, 0);
        final String customFont = a.getString(0);
        a.recycle();
        // A null attribute or "roboto" in any case leaves spacing unchanged; other names turn a
        // 20px line into 24px.
        if (customFont != null && !customFont.equalsIgnoreCase("roboto")) {

            setLineSpacing(0, (float) 1.2);
        }
    }

}
