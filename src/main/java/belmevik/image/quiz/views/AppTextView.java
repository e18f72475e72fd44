/*
 * Text view that reads a font name from the first attribute of its AppTextView styleable and,
 * unless it is "roboto", applies a matching asset font and 1.2 line spacing. init runs after super
 * in every constructor and relies on getTypeface, which caches two named fonts per instance. The
 * static setTypeFace maps four roboto weight names to asset files for callers holding only a
 * Context, building a new typeface on every call.
 */
package belmevik.image.quiz.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import belmevik.image.quiz.R;

public class AppTextView extends AppCompatTextView {
    /**
     * Cached per view, so many views still each load the font once.
     */
    Typeface typefaceHindi;
    Typeface typefaceOther;

    public AppTextView(Context context) {
        super(context);
        init(null, 0, context);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, context);
    }

    private void init(AttributeSet attrs, int defStyleAttr, Context
            context) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AppTextView, defStyleAttr, 0);
        // Index 0 is the font attribute; it is null when the attribute is missing.
        final String customFont = a.getString(0);
        a.recycle();
        if (customFont != null && !customFont.equalsIgnoreCase("roboto")) {

            Typeface tf = null;
            try {
                // Load failures are printed here and leave tf null, so the view keeps its font.
                tf = getTypeface(customFont);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tf != null) {
                setTypeface(tf);
            }
            // Multiplier 1.2 with no extra, e.g. 25px lines become 30px.
            setLineSpacing(0, (float) 1.2);
        }

    }

    public Typeface getTypeface(String typefaceName) {
        if (typefaceName == null) {
            return null;
        }
        try {
            // Matching ignores case; only "hindi.ttf" and "others.ttf" load anything, every other
            // name returns null.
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

    /**
     * fontName must not be null, since equalsIgnoreCase is called on it directly.
     */
    public static Typeface setTypeFace(Context context, String fontName) {
        Typeface typeface = null;
        // Names are matched without case, e.g. "Roboto.Bold" loads fonts/roboto.bold.ttf; an
        // unknown name returns null.
        if (fontName.equalsIgnoreCase("roboto.light")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.light.ttf");
        } else if (fontName.equalsIgnoreCase("roboto.bold")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.bold.ttf");
        } else if (fontName.equalsIgnoreCase("roboto.medium")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
        } else if (fontName.equalsIgnoreCase("roboto.regular")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.regular.ttf");
        }
        return typeface;
    }
}
