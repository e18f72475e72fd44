// Stand-in for the Singular attribution SDK: not served by the registries here; records nothing.
package com.singular.sdk;

import android.content.Context;

public class Singular {
    private Singular() {
    }

    public static void init(Context context, SingularConfig config) {
    }

    public static void event(String name) {
    }
}
