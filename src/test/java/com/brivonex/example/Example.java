/*
 * Drives the module end to end as a host game would, printing what happens instead of asserting.
 * It creates a Robolectric activity with a container, starts the risk module and waits for its
 * score, then loads, shows, clicks and hides a native ad. It then plays the redbag video and
 * prints a method-name lookup. The score and the ad reports need a server at
 * LLWConfig.AD_MONITOR_URL.
 */
package com.brivonex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivonex.RecordingCallback;
import com.brivonex.config.LLWConfig;
import com.brivonex.define.LLWEventDefine;
import com.brivonex.fraudmetrix.ThirdSDK;
import com.brivonex.topon.IDDefine;
import com.brivonex.topon.ToponNative;
import com.brivonex.topon.ToponVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host game's part, with Robolectric as the Android host: run with the ad_monitor stand-in up (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        System.out.println("ad_monitor server: " + LLWConfig.AD_MONITOR_URL);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container sits inside a root, so it has FrameLayout layout params that showNative
        // can set; ToponNativeTest shows the same setup.
        FrameLayout root = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        root.addView(container);
        activity.setContentView(root);

        ThirdSDK.getInstance().onCreate(activity);
        // Robolectric's shadow records the last permission request made by onCreate, and its list
        // is printed.
        System.out.println("ThirdSDK.onCreate asked for " + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        RecordingCallback score = new RecordingCallback();
        ThirdSDK.getInstance().getScore(score);
        // getScore may answer on another thread or not at all. poll waits up to 5 s and gives null
        // when no ret arrives, as with a score above 60 (see ThirdSDKTest).
        Integer scoreRet = score.rets.poll(5, TimeUnit.SECONDS);
        System.out.println(scoreRet == null ? "getScore: no pass within 5 s" : "getScore: passed, ret " + scoreRet);

        ToponNative.getInstance().loadNative(activity, "native_home");
        // y and height are fractions of the screen height, so y 0.5 puts the container's top
        // margin at half the screen in a RelativeLayout; ToponNativeTest traces the margins and
        // scale.
        ToponNative.getInstance().showNative(container, "{\"y\":0.5,\"height\":0.3}");
        System.out.println("showNative: the container holds " + texts(container, new ArrayList<>()));
        // A click on the ad view makes ToponNative render the next ad into the same view, so the
        // texts printed next are new ones.
        container.getChildAt(0).performClick();
        System.out.println("clicked the ad: the next one is shown, " + texts(container, new ArrayList<>()));
        // Hiding a loaded ad only sets the container to GONE and keeps the ad view, so the printed
        // count is 1.
        ToponNative.getInstance().hideNative();
        System.out.println("hideNative: the container is " + (container.getVisibility() == View.GONE ? "hidden" : "shown")
                + " and keeps " + container.getChildCount() + " ad view");

        RecordingCallback video = new RecordingCallback();
        ToponVideo.getInstance().loadVideo(activity, IDDefine.VideoIDRedbag);
        ToponVideo.getInstance().showVideo(activity, IDDefine.VideoIDRedbag, video);
        // ToponVideoTest sees the ret right after showVideo, so poll without a timeout finds the 1
        // already queued.
        System.out.println("showVideo " + IDDefine.VideoIDRedbag + ": ret " + video.rets.poll());

        System.out.println("LLWEventDefine.getMethodName(" + LLWEventDefine.DOSHOWNATIVE + ") = "
                + LLWEventDefine.getMethodName(LLWEventDefine.DOSHOWNATIVE));
        // The ad reports go out in the background; give them time to reach the stand-in.
        Thread.sleep(1000);
    }

    /**
     * Walks the tree depth-first in child order, adding to found and returning that same list;
     * Buttons count because they are TextViews.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
