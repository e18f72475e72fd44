// Stand-in for the Truecaller SDK's TrueError: the SDK is not served by the registries here.
package com.truecaller.android.sdk;

public class TrueError {
    static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 3;
    private final int errorType;

    TrueError(int errorType) {
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        return "TrueError{errorType=" + errorType + "}";
    }
}
