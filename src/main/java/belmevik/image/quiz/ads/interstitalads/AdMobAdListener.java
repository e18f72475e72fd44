/*
 * Reports native ad success, or failure with the remaining network list.
 */
package belmevik.image.quiz.ads.interstitalads;

import java.util.ArrayList;

public interface AdMobAdListener {
    void onAdSuccess();
    void onAdError(ArrayList<String> adAdList);
}
