/*
 * Edit field styled the same way as the button view: a font name read from the first attribute of
 * the AppTextView styleable picks a cached asset typeface and widens line spacing. The
 * constructors run init after super so attributes are bound. getTypeface resolves only two file
 * names, loading each from fonts/ once per instance and returning null otherwise.
 */
package belmevik.image.quiz.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import belmevik.image.quiz.R;

public class AppEditText extends AppCompatEditText {
    /**
     * Lazily loaded typefaces; null until getTypeface first asks for the matching name.
     */
    Typeface typefaceHindi;
    Typeface typefaceOther;

    public AppEditText(Context context) {
        super(context);
        init(null, 0, context);
    }

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    public AppEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, context);
    }

    private void init(AttributeSet attrs, int defStyleAttr, Context context) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AppTextView, defStyleAttr, 0);
        // A null attribute, for example when attrs is null from the one-argument constructor,
        // skips all custom styling.
        final String customFont = a.getString(0);
        a.recycle();
        // Case is ignored, so any spelling of "roboto" keeps the platform font.
        if (customFont != null && !customFont.equalsIgnoreCase("roboto")) {
            Typeface tf = null;
            try {
                tf = getTypeface(customFont);
            } catch (Exception e) {
            }
            // setTypeface is skipped on null, which happens for unrecognised names or when loading
            // fails.
            if (tf != null) {
                setTypeface(tf);
            }
            // Line height times 1.2, e.g. 30px becomes 36px, applied whenever a non-roboto name
            // was given.
            setLineSpacing(0, (float) 1.2);
        }
    }

    public Typeface getTypeface(String typefaceName) {
        if (typefaceName == null) {
            return null;
        }
        try {
            if (typefaceName.equalsIgnoreCase("hindi.ttf")) {
                if (typefaceHindi == null) {
                    typefaceHindi = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaceName);
                }
                return typefaceHindi;
            } else if (typefaceName.equalsIgnoreCase("others.ttf")) {
                if (typefaceOther == null) {
                    // The asset path is "fonts/" plus the name as passed, so "Others.ttf" loads
                    // fonts/Others.ttf.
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
