/*
 * Tests where and how ToponNative shows a native ad, with a Robolectric activity and a
 * MockWebServer that receives the ad reports. Each test loads an ad and shows it in a container
 * whose parent is a FrameLayout or RelativeLayout. It then checks the layout params set on the
 * container, the scale applied once the main looper runs, hiding, and how a click or the close
 * control brings in the next ad. Every test uses its own ToponNative and reads its atNativeAdView
 * field directly.
 */
package com.brivonex.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.config.LLWConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToponNativeTest {
    @Rule
    public MockWebServer server = new MockWebServer();
    private Activity activity;
    private ToponNative topon;
    private int screenHeight;

    @Before
    public void setUp() {
        // Ad reports go to the mock server so the last test can read them back.
        LLWConfig.AD_MONITOR_URL = "http://" + server.getHostName() + ":" + server.getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected margins are derived from this height. For example, with 800 pixels the
        // default margin is 600.
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        topon = new ToponNative();
    }

    /**
     * addView gives the container layout params of the parent's type, which showNative then
     * adjusts, and setContentView puts the parent on screen.
     */
    private FrameLayout containerIn(ViewGroup parent) {
        FrameLayout container = new FrameLayout(activity);
        parent.addView(container);
        activity.setContentView(parent);
        return container;
    }

    @Test
    public void showPutsTheRenderedAdAtTheBottomOfAFrameLayout() {
        FrameLayout container = containerIn(new FrameLayout(activity));
        topon.loadNative(activity, "native_home");
        // An empty config gives the default placement: bottom and centred horizontally.
        topon.showNative(container, "");

        assertSame(topon.atNativeAdView, container.getChildAt(0));
        ViewGroup rendered = (ViewGroup) topon.atNativeAdView.getChildAt(0);
        // The rendered column's second child is the description text, which for this placement
        // contains the placement id.
        assertTrue(((TextView) rendered.getChildAt(1)).getText().toString().contains("native_home"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // The default top margin is three quarters of the screen height, cast down: (int) (800 *
        // 0.75) = 600.
        assertEquals((int) (screenHeight * 0.75), params.topMargin);
    }

    @Test
    public void aCenteredFixedScalePlacesAndScalesTheContainer() {
        FrameLayout container = containerIn(new RelativeLayout(activity));
        topon.loadNative(activity, "native_home");
        topon.showNative(container, "{\"y\":0.5,\"height\":0.3}");

        RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, relative.getRule(RelativeLayout.CENTER_HORIZONTAL));
        assertEquals((int) (0.5 * screenHeight), relative.topMargin);
        // The scale is applied by work posted to the main looper, so it is visible only after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.9f, container.getScaleX(), 0.001f);

        FrameLayout other = containerIn(new FrameLayout(activity));
        // Showing in a second container moves the ad view out of the first, whose child count
        // drops to 0. In a FrameLayout the same config gives a top margin of 0.65 of the height,
        // for example 520 for 800 pixels, instead of 0.5.
        topon.showNative(other, "{\"y\":0.5,\"height\":0.3}");
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) other.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL, frame.gravity);
        assertEquals((int) (screenHeight * 0.65), frame.topMargin);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void hideKeepsALoadedAdAndClearsAFailedOne() {
        FrameLayout container = containerIn(new FrameLayout(activity));
        topon.loadNative(activity, "native_home");
        topon.showNative(container, "");
        // Hiding a loaded ad only makes the container GONE; its view stays for the next show.
        topon.hideNative();
        assertEquals(View.GONE, container.getVisibility());
        assertSame(topon.atNativeAdView, container.getChildAt(0));

        ToponNative failed = new ToponNative();
        // An empty placement id fails to load. After that, show and then hide leave the container
        // empty, even of the view the loaded instance had put in it.
        failed.loadNative(activity, "");
        failed.showNative(container, "");
        failed.hideNative();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aClickAndTheCloseControlRequestTheNextAdAndAreReported() throws Exception {
        FrameLayout container = containerIn(new FrameLayout(activity));
        topon.loadNative(activity, "native_home");
        topon.showNative(container, "");
        View first = topon.atNativeAdView.getChildAt(0);

        // A click swaps a newly rendered ad into the same atNativeAdView, which stays in the
        // container.
        topon.atNativeAdView.performClick();
        View second = topon.atNativeAdView.getChildAt(0);
        assertNotSame(first, second);
        assertSame(topon.atNativeAdView, container.getChildAt(0));

        // The close control is the ad view's last child. Clicking it removes the view from the
        // container and still renders a further ad.
        topon.atNativeAdView.getChildAt(topon.atNativeAdView.getChildCount() - 1).performClick();
        assertEquals(0, container.getChildCount());
        assertNotSame(second, topon.atNativeAdView.getChildAt(0));

        // Four reports are taken, each waited for up to 5 s. They are collected into a set because
        // they come off OkHttp's threads in any order and repeat, and together they must be
        // exactly a show and a click from network 1 for native_home.
        Set<String> reports = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            HttpUrl url = request.getRequestUrl();
            assertEquals("/ad_monitor/reportAd", url.encodedPath());
            reports.add(url.queryParameter("event") + " " + url.queryParameter("networkFirmId") + " " + url.queryParameter("adsourceId"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("show 1 native_home", "click 1 native_home")), reports);
    }
}
