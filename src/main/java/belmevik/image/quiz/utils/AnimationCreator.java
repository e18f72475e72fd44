/*
 * Builds vertical TranslateAnimations measured in fractions of the parent's height, where 1.0 is
 * one full parent height below the view's place and 0.0 is the place itself.
 */
package belmevik.image.quiz.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of a whole view by its parent's height.
 */
public class AnimationCreator {

    public static Animation inFromBottomAnimation(int duration) {
        Animation inFromBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromBottom.setDuration(duration);
        // Decelerating, so the view slows as it arrives.
        inFromBottom.setInterpolator(new DecelerateInterpolator());
        return inFromBottom;
    }

    public static Animation outToBottomAnimation(int duration) {
        Animation outToBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        outToBottom.setDuration(duration);
        // Accelerating, so the view starts slowly and leaves at speed.
        outToBottom.setInterpolator(new AccelerateInterpolator());
        return outToBottom;
    }
}
