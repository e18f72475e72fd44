/*
 * Forwards the coin update broadcast to the listener given at construction; it ignores any other
 * action, a null intent and a null listener.
 */
package belmevik.image.quiz.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the dashboard that the coin balance changed (broadcast COIN_UPDATE_NOTIFICATION_TAG).
 */
public class DashboardCoinReciver extends BroadcastReceiver {
    public static final String COIN_UPDATE_NOTIFICATION_TAG = "belmevik.image.quiz.action.COIN_UPDATE";

    public interface CoinUpdateListener {
        void onCoinUpdated();
    }

    private final CoinUpdateListener listener;

    public DashboardCoinReciver(CoinUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing the action keeps the listener quiet if the receiver is registered for more
        // actions than this one.
        if (listener != null && intent != null && COIN_UPDATE_NOTIFICATION_TAG.equals(intent.getAction())) {
            listener.onCoinUpdated();
        }
    }
}
