// Stand-in for the Truecaller SDK's TrueProfile: the SDK is not served by the registries here.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
}
