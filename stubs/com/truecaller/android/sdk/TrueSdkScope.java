// Stand-in for the Truecaller SDK's TrueSdkScope: the SDK is not served by the registries here.
package com.truecaller.android.sdk;

import android.content.Context;

/**
 * Keeps only the callback, ignoring consent mode, title and footer the SDK applies.
 */
public class TrueSdkScope {
    final ITrueCallback callback;

    TrueSdkScope(Builder builder) {
        callback = builder.callback;
    }

    public static class Builder {
        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.callback = callback;
        }

        public Builder consentMode(int mode) {
            return this;
        }

        public Builder consentTitleOption(int option) {
            return this;
        }

        public Builder footerType(int type) {
            return this;
        }

        public TrueSdkScope build() {
            return new TrueSdkScope(this);
        }
    }
}
