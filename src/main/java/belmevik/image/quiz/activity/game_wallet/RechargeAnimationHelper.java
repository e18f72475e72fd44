/*
 * Plays the lock-opening frame animation once on a given ImageView and keeps the running
 * AnimationDrawable in a field.
 */
package belmevik.image.quiz.activity.game_wallet;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import belmevik.image.quiz.R;

public class RechargeAnimationHelper {


    private AnimationDrawable frameAnimation;

    public void setFrameAnimation(ImageView ivLock) {
        // A transparent foreground lets the animated background show through.
        ivLock.setImageResource(R.color.sdk_transparent_coin);
        ivLock.setBackgroundResource(R.drawable.sdk_open_lock_animations);
        setFrameAnimationObject(ivLock);
    }

    private void setFrameAnimationObject(ImageView imageView) {
        // The cast requires the background drawable to be an AnimationDrawable.
        frameAnimation = (AnimationDrawable) imageView.getBackground();
        startAniamtionFrame();
    }

    private void startAniamtionFrame() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
            // One-shot mode makes the animation stop on its last frame instead of looping.
            frameAnimation.setOneShot(true);
        }
    }

    private void stopAnimationFram() {
        frameAnimation.stop();
    }
}
