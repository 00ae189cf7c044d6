/*
 * Sends one background GET for each ad show or click to the ad_monitor server. Its query carries
 * the event name, the game, channel and version from LLWConfig, and the ad's network and source
 * ids. A lazily created shared instance holds one OkHttpClient, and each request is enqueued so
 * the caller never waits. Failures are only logged, and responses are closed unread.
 */
package com.brivonex.topon;

import android.util.Log;

import com.brivonex.config.LLWConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports each ad show and click to the ad_monitor server.
 */
public class ReportAd {
    private static ReportAd _instance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static ReportAd getInstance() {
        if (_instance == null) {
            _instance = new ReportAd();
        }
        return _instance;
    }

    public void reportAdShow(int networkFirmId, String adsourceId) {
        report("show", networkFirmId, adsourceId);
    }

    public void reportAdClick(int networkFirmId, String adsourceId) {
        report("click", networkFirmId, adsourceId);
    }

    private void report(String event, int networkFirmId, String adsourceId) {
        // AD_MONITOR_URL is read on every report, so changing it, as the tests do, redirects later
        // reports. For example, a show from network 1 for native_home with the default config
        // gives
        // .../ad_monitor/reportAd?event=show&gameId=1&channelId=1&version=1.0.0&networkFirmId=1&adsourceId=native_home.
        String url = String.format("%s/ad_monitor/reportAd?event=%s&gameId=%s&channelId=%s&version=%s&networkFirmId=%s&adsourceId=%s",
                LLWConfig.AD_MONITOR_URL, event, LLWConfig.GAMEID, LLWConfig.CHANNELID, LLWConfig.VERSION, networkFirmId, adsourceId);
        Log.d("ricardo", "reportAd: " + url);
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ricardo", "reportAd failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is not needed; closing the response releases its connection.
                response.close();
            }
        });
    }
}
