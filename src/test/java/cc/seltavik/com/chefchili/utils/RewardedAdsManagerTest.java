package cc.seltavik.com.chefchili.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdsManagerTest {

    @Test
    public void withoutAnAdTheUserIsToldAndNotRewarded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedAdsManager ads = RewardedAdsManager.getInstance(activity);
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] rewarded = {false};

        ads.show(activity, () -> rewarded[0] = true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));

        assertEquals(activity.getString(R.string.cant_load_add_now_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(rewarded[0]);
        assertFalse(ads.isLoaded());
    }
}
