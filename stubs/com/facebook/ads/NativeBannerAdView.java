// Stand-in for the Audience Network SDK (audience-network-sdk): the real one needs ad networks these machines cannot reach.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/** The ready-made banner template: icon, advertiser, body and call to action in one row. */
public class NativeBannerAdView extends LinearLayout {

    public enum Type {
        HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public NativeBannerAdView(Context context) {
        super(context);
    }

    public NativeBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a fixed row from the stub's test icon and texts, whatever the ad has loaded; the real
     * SDK renders its own template from the loaded ad's assets.
     */
    public static NativeBannerAdView render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        NativeBannerAdView view = new NativeBannerAdView(context);
        int height = (int) (type.height * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOrientation(HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = NativeAdBase.testImage(context);
        view.addView(icon, new LayoutParams(height * 2 / 3, height * 2 / 3));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(nativeBannerAd.getAdvertiserName());
        TextView body = new TextView(context);
        body.setText(nativeBannerAd.getAdBodyText());
        texts.addView(title);
        texts.addView(body);
        view.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button action = new Button(context);
        action.setText(nativeBannerAd.getAdCallToAction());
        view.addView(action);
        nativeBannerAd.register(Arrays.asList(title, action));
        return view;
    }
}
