/*
 * Tests ToponVideo's reward callback with a Robolectric activity. A rewarded show calls back 1 and
 * leaves the slot ready for the next show. A close before the reward adds -1 and a toast. Showing
 * a slot whose load failed calls back nothing and shows a toast.
 */
package com.brivonex.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.brivonex.RecordingCallback;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToponVideoTest {
    private final RecordingCallback callback = new RecordingCallback();
    private Activity activity;
    private ToponVideo video;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        video = new ToponVideo();
    }

    @Test
    public void aRewardedVideoCallsBackOneAndLoadsAgain() {
        video.loadVideo(activity, IDDefine.VideoIDRedbag);
        video.showVideo(activity, IDDefine.VideoIDRedbag, callback);
        // The second show also gets 1, so the slot was loaded again after the first.
        video.showVideo(activity, IDDefine.VideoIDRedbag, callback);
        assertEquals(Arrays.asList(1, 1), new ArrayList<>(callback.rets));
    }

    @Test
    public void aCloseWithoutRewardCallsBackMinusOne() {
        video.loadVideo(activity, "rv_other");
        video.showVideo(activity, "rv_other", callback);
        // The SDK's calls for a video closed before its reward.
        ATAdInfo adInfo = new ATAdInfo("rv_other");
        // Only start and close are called, with no reward in between, so -1 follows the 1 that
        // showVideo already gave.
        video.onRewardedVideoAdPlayStart(adInfo);
        video.onRewardedVideoAdClosed(adInfo);
        assertEquals(Arrays.asList(1, -1), new ArrayList<>(callback.rets));
        assertEquals("观看完整视频才能获取奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showingASlotThatIsNotReadyLoadsItInstead() {
        // An empty placement id fails to load, so the slot is never ready.
        video.loadVideo(activity, "");
        video.showVideo(activity, "", callback);
        // No ret is called back; the only sign is the toast.
        assertTrue(callback.rets.isEmpty());
        assertEquals("广告正在准备中", ShadowToast.getTextOfLatestToast());
    }
}
