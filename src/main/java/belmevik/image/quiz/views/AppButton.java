/*
 * Button whose font and line spacing come from the first attribute of the AppTextView styleable.
 * Each constructor calls init after super, so XML and style attributes are already bound. init
 * passes any font name other than "roboto" to getTypeface, which maps two known file names to
 * assets under fonts/ and caches each result in a field of this instance.
 */
package belmevik.image.quiz.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import belmevik.image.quiz.R;

public class AppButton extends AppCompatButton {
    /**
     * Per-instance caches, filled on first request, so one button reads each font file from assets
     * at most once.
     */
    Typeface typefaceHindi;
    Typeface typefaceOther;

    public AppButton(Context context) {
        super(context);
        init(null, 0, context);
    }

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    public AppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, context);
    }

    private void init(AttributeSet attrs, int defStyleAttr, Context context) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AppTextView, defStyleAttr, 0);
        // Only index 0 is read; if the attribute is absent the result is null and the styling
        // below is skipped.
        final String customFont = a.getString(0);
        a.recycle();
        // The check ignores case, so "Roboto" or "ROBOTO" also leaves the default font and
        // spacing.
        if (customFont != null && !customFont.equalsIgnoreCase("roboto")) {
            Typeface tf = null;
            try {
                tf = getTypeface(customFont);
            } catch (Exception e) {

            }
            // An unknown name gives null, so the default typeface stays, but the 1.2 line spacing
            // below is still applied.
            if (tf != null) {
                setTypeface(tf);
            }

            // Adds 0 and multiplies by 1.2, so a 20px line height becomes 24px.
            setLineSpacing(0, (float) 1.2);
        }
    }

    public Typeface getTypeface(String typefaceName) {
        if (typefaceName == null) {
            return null;
        }
        try {
            // Only "hindi.ttf" and "others.ttf" are recognised, ignoring case; any other name
            // falls through to the final null.
            if (typefaceName.equalsIgnoreCase("hindi.ttf")) {
                if (typefaceHindi == null) {
                    typefaceHindi = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaceName);
                }
                return typefaceHindi;
            } else if (typefaceName.equalsIgnoreCase("others.ttf")) {
                if (typefaceOther == null) {
                    typefaceOther = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaceName);
                }
                return typefaceOther;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
