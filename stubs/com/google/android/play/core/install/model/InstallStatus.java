// Stand-in for Play Core's InstallStatus (Play Core needs the Play Store app on the device).
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int INSTALLING = 3;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
