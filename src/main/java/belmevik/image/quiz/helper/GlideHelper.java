/*
 * Static helpers that load a drawable resource or a URL into an ImageView through Glide, bound to
 * the given Activity. Each one returns without loading when the context is null or the activity is
 * finishing, and each casts the context to Activity.
 */
package belmevik.image.quiz.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideHelper {

    public static void setImageDrawable(Context context, int drawableId, ImageView imageView) {
        if (context != null) {
            // The catch covers both the Activity cast and any exception from the Glide call.
            try {
                if (!((Activity) context).isFinishing()) {
                    Glide.with((Activity) context).load(drawableId).into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImageDrawableNoAnim(Context context, String
            url, ImageView imageView, int drawableId) {
        if (context != null && !((Activity) context).isFinishing() && imageView != null) {
            // centerCrop scales the image to fill the view, the placeholder shows while loading,
            // and dontAnimate turns off the transition.
            Glide.with((Activity) context).load(url).centerCrop().placeholder(drawableId).dontAnimate().into(imageView);
        }
    }

    public static void setImageWithURl(Context context, String url, ImageView imageView) {
        if (context != null && !((Activity) context).isFinishing() && imageView != null) {
            Glide.with((Activity) context).load(url).into(imageView);
        }
    }


    public static void setImageWithURlDrawable(Context context, String url, ImageView imageView,
                                               int drawableId) {
        if (context != null) {
            try {
                if (!((Activity) context).isFinishing()) {
                    Glide.with((Activity) context).load(url).placeholder(drawableId).into(imageView);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
