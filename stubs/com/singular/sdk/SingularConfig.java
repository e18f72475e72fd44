// Stand-in for the Singular attribution SDK's SingularConfig: the SDK is not served by the registries here.
package com.singular.sdk;

public class SingularConfig {
    final String apiKey;
    final String secret;
    long sessionTimeoutSec = 60;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withSessionTimeoutInSec(long seconds) {
        sessionTimeoutSec = seconds;
        return this;
    }
}
