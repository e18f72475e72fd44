// Stand-in for the Audience Network SDK (audience-network-sdk): the real one needs ad networks these machines cannot reach.
package com.facebook.ads.internal.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdComponentFrameLayout extends FrameLayout {

    public AdComponentFrameLayout(Context context) {
        super(context);
    }

    public AdComponentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
