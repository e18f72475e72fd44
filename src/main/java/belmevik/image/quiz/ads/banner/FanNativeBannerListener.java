/*
 * Callbacks for a banner that was placed, or that failed with its backfill list.
 */
package belmevik.image.quiz.ads.banner;

import java.util.ArrayList;

public interface FanNativeBannerListener {
    void onFanAdLoadded();

    void onFanAdError(ArrayList<String> backFill);
}
