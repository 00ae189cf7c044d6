/*
 * Tests ThirdSDK's risk check against a MockWebServer answering for the ad_monitor server. It
 * covers onCreate's permission request, the first-run request for a device score and what that
 * stores, the answer from a stored score, and answers that lack a score. The tests pin down that a
 * score of 60 or less calls back with 1, a higher one gives no callback, and the score and a
 * "first" marker go into the scoreInfo preferences.
 */
package com.brivonex.fraudmetrix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivonex.RecordingCallback;
import com.brivonex.config.LLWConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ThirdSDKTest {
    @Rule
    public MockWebServer server = new MockWebServer();
    private final RecordingCallback callback = new RecordingCallback();
    private final BlockingQueue<Integer> rets = callback.rets;
    private Activity activity;
    private ThirdSDK sdk;

    @Before
    public void setUp() {
        // Every request in this test goes to the mock server's own host and port.
        LLWConfig.AD_MONITOR_URL = "http://" + server.getHostName() + ":" + server.getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The black box answers once per instance, so each test takes a fresh one.
        sdk = new ThirdSDK();
        sdk.onCreate(activity);
    }

    /**
     * ThirdSDK keeps its score in this preferences file. Robolectric starts each test with empty
     * preferences, so the first-run tests begin clean.
     */
    private SharedPreferences scoreInfo() {
        return activity.getSharedPreferences("scoreInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void onCreateAsksForThePermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // onCreate asks with request code 100, and the four permissions must come in exactly this
        // order.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void firstRunStoresAPassingScoreAndCallsBack() throws Exception {
        // 60 is the highest score that still passes, so this answer must call back 1.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"apiResp\":{\"final_score\":60}}}"));
        sdk.getScore(callback);

        // The answer is handled on another thread, so poll waits up to 5 s for the ret.
        assertEquals(Integer.valueOf(1), rets.poll(5, TimeUnit.SECONDS));
        RecordedRequest request = server.takeRequest();
        assertEquals("/ad_monitor/deviceInfo", request.getRequestUrl().encodedPath());
        assertEquals(IDDefine.event_id, request.getRequestUrl().queryParameter("event_id"));
        // black_box carries the risk SDK's encoded device facts and must not be empty.
        assertFalse(request.getRequestUrl().queryParameter("black_box").isEmpty());
        assertEquals(60, scoreInfo().getInt("score", -1));
        assertEquals("first", scoreInfo().getString("first", null));
    }

    @Test
    public void firstRunAboveSixtyStoresTheScoreWithoutCallingBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"apiResp\":{\"final_score\":61}}}"));
        sdk.getScore(callback);

        server.takeRequest();
        // With no callback to wait on, this polls up to 5 s (50 × 100 ms) for the "first" marker,
        // which shows the answer has been handled.
        for (int i = 0; i < 50 && !scoreInfo().contains("first"); i++) {
            Thread.sleep(100);
        }
        assertEquals(61, scoreInfo().getInt("score", -1));
        // The answer is already stored by now, so a short poll is enough to show that no callback
        // follows.
        assertNull(rets.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void laterRunAnswersFromTheStoredScoreWithoutAsking() throws Exception {
        // commit writes synchronously, so getScore sees the stored values at once.
        scoreInfo().edit().putInt("score", 30).putString("first", "first").commit();
        sdk.getScore(callback);
        // A stored 30 is answered on the calling thread, so poll needs no timeout.
        assertEquals(Integer.valueOf(1), rets.poll());

        scoreInfo().edit().putInt("score", 90).commit();
        // A fresh instance with a stored 90 gives no callback. The request count then shows that
        // neither stored-score call reached the server.
        new ThirdSDK().getScore(callback);
        assertTrue(rets.isEmpty());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void anAnswerWithoutAScoreStoresNothing() throws Exception {
        // One body lacks apiResp and the other lacks final_score. Neither may call back or store
        // anything, and a fresh instance is used for each because of the once-per-instance black
        // box.
        for (String body : new String[]{"{\"data\":{}}", "{\"data\":{\"apiResp\":{}}}"}) {
            server.enqueue(new MockResponse().setBody(body));
            new ThirdSDK().getScore(callback);

            server.takeRequest();
            assertNull(rets.poll(500, TimeUnit.MILLISECONDS));
            assertFalse(scoreInfo().contains("score"));
            assertFalse(scoreInfo().contains("first"));
        }
    }
}
