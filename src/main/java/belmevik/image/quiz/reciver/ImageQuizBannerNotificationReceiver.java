/*
 * Relays the show-banner action to a listener set after creation; until
 * setCricketQuizBannerNotificationListener is called, broadcasts are dropped.
 */
package belmevik.image.quiz.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import belmevik.image.quiz.listener.ImageQuizBannerNotificationListener;

/**
 * Hands a ShowQuizBannerOnGame.SHOW_BANNER broadcast to the quiz screen.
 */
public class ImageQuizBannerNotificationReceiver extends BroadcastReceiver {

    private ImageQuizBannerNotificationListener listener;

    /**
     * Passing null stops further forwarding, because onReceive checks for a listener on each call.
     */
    public void setCricketQuizBannerNotificationListener(ImageQuizBannerNotificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && intent != null && ShowQuizBannerOnGame.SHOW_BANNER.equals(intent.getAction())) {
            listener.showNextQuizBanner();
        }
    }
}
