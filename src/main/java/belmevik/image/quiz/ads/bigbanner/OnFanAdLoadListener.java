/*
 * Callbacks for a Facebook native load: failure with the backfill list, or success.
 */
package belmevik.image.quiz.ads.bigbanner;

import java.util.ArrayList;

public interface OnFanAdLoadListener {
    void onFanAdError(ArrayList<String> backFill);
    void onFanAdLoad();
}
