package belmevik.image.quiz.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoControllerTest {

    /** A rewarded video started by the controller plays to its end and reaches the screen's reward callback. */
    @Test
    public void rewardedVideoReachesTheRewardCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        RewardedVideoController.RewardeVideosListener screen = (RewardedVideoController.RewardeVideosListener)
                Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{RewardedVideoController.RewardeVideosListener.class},
                        (proxy, method, args) -> {
                            calls.add(method.getName());
                            return null;
                        });
        RewardedVideoController controller = new RewardedVideoController(activity, activity);
        controller.InstallRewardAd("tutorialRewardAdMobSection", activity,
                controller.getAdID(RewardedVideoController.ADScreen.Watch_Video_Tutorial, activity),
                new WeakReference<>(screen), false);
        TestSupport.idleFor(3000);
        assertTrue(calls.toString(), calls.contains("rewardData"));
        assertEquals("the video is not counted as skipped", false, calls.indexOf("adMobClosed") < calls.indexOf("rewardData"));
    }
}
