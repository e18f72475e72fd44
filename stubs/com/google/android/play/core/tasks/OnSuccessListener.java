// Stand-in for Play Core's OnSuccessListener (Play Core needs the Play Store app on the device).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
