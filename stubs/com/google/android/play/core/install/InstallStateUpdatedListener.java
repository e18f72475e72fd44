// Stand-in for Play Core's InstallStateUpdatedListener (Play Core needs the Play Store app on the device).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
