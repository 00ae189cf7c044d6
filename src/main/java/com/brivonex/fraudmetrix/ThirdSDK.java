/*
 * Obtains a fraud-risk score for the current device and signals the caller only when the score is
 * 60 or below. onCreate must run first, because it stores the Activity that getBlackBox and
 * deviceInfo use and asks for location, phone-state and storage permissions. getScore asks the
 * FMAgent SDK for a black-box string, then either reuses the score stored in the scoreInfo
 * SharedPreferences or calls deviceInfo. deviceInfo sends the black box and device identifiers to
 * the ad-monitor endpoint and stores the returned score. The ad and lifecycle interface methods
 * other than onCreate do nothing.
 */
package com.brivonex.fraudmetrix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.inter.FMCallback;

import com.brivonex.base.AdSDK;
import com.brivonex.base.BaseSDK;
import com.brivonex.commonlib.LLWApi;
import com.brivonex.config.LLWConfig;
import com.brivonex.utils.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSDK implements BaseSDK, AdSDK {

    private static ThirdSDK _instance;
    /**
     * Static so the one Activity set in onCreate is shared; getBlackBox, getScore and deviceInfo
     * all dereference it.
     */
    public static Activity mActivity;

    public String TAG = "ricardo";
    /**
     * Default for a missing stored score; an int field starts at 0.
     */
    public int final_score;
    /**
     * Default for the stored first flag. It stays null until deviceInfo stores a score, so a fresh
     * install takes the network path.
     */
    public String final_first;

    String channel;
    private String tdBlackBox;
    private String deviceUrl = LLWConfig.AD_MONITOR_URL + "/ad_monitor/deviceInfo";
    private String trackingioUrl = "https://uri6.com/tkio/attributionquery";

    /**
     * Counts delivered black boxes. Starting at 1, only the first non-empty black box this
     * instance sees reaches a callback; after that sum is 2 and later events are ignored.
     */
    int sum = 1;

    private int RETRY_COUNT_MAX = 5;

    /**
     * Never reset, so at most five re-initialisations happen across the whole life of the
     * singleton, not per call.
     */
    private int mRetryCount = 0;

    public static ThirdSDK getInstance() {
        if(_instance == null) {
            _instance = new ThirdSDK();
        }
        return _instance;
    }


    @Override
    public void init(Context context) {

    }

    @Override
    public void appOnCreate(Application application) {

    }
    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
        // Runtime permission prompts exist only from API 23. The request is not awaited, so the
        // score flow can start before the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(mActivity, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 100);
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    public void getBlackBox(final LLWApi.LLWCallback callback) {
        FMAgent.initWithCallback(mActivity, FMAgent.ENV_PRODUCTION, new FMCallback() {

            @Override
            public void onEvent(String s) {
                // Stored for deviceInfo, which reads this field when it builds the query.
                tdBlackBox = s;
                if (!TextUtils.isEmpty(tdBlackBox)) {
                    if (sum < 2) {
                        callback.onFinished(1, new JSONObject());
                        sum++;
                        Log.d(TAG, "blackbox:" + tdBlackBox);
                    }
                } else {
                    // An empty black box starts a fresh FMAgent initialisation with the same
                    // callback; after five empty results no callback is made.
                    if (mRetryCount < RETRY_COUNT_MAX) {
                        mRetryCount++;
                        getBlackBox(callback);
                    }
                }
            }
        });
    }


    public void getScore(final LLWApi.LLWCallback callback) {
        getBlackBox(new LLWApi.LLWCallback() {
            @Override
            public void onFinished(int ret, JSONObject result) {
                //获取shareP
                SharedPreferences spScore = mActivity.getSharedPreferences("scoreInfo", Context.MODE_PRIVATE);
                // Example: a stored score of 45 with first set to "first" gives an immediate
                // success, a stored 75 gives no callback at all, and nothing stored sends the
                // request.
                int storedScore = spScore.getInt("score", final_score);
                String storedFirst = spScore.getString("first", final_first);
                // getBlackBox only ever passes 1 here, so this check passes whenever the black-box
                // callback fires.
                if (ret == 1) {
                    if (TextUtils.isEmpty(storedFirst)) {
                        Log.d(TAG, "onFinished: " + storedScore + storedFirst);
                        deviceInfo(callback);
                    } else if (storedScore >= 0 && storedScore <= 60) {
                        callback.onFinished(1, new JSONObject());
                    }
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }


    public void deviceInfo(final LLWApi.LLWCallback callback) {
        //异步网络请求，将获取到的score存入ShareP
        //设备信息
        String imei = AppUtils.getInstance().getImei(mActivity);//手机imei
        String oaid = AppUtils.getInstance().getOAID();//手机oaid
        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        String ip = AppUtils.getInstance().getIp();//ip
        // String values are percent-encoded with Uri.encode, while gameId, channelId and version
        // from LLWConfig are inserted as they are.
        String url = String.format("%s?event_id=%s&token_id=%s&black_box=%s&imei=%s&oaid=%s&gameId=%s&channelId=%s&version=%s&ip=%s&source_channel=%s",
                deviceUrl, Uri.encode(IDDefine.event_id), Uri.encode(IDDefine.token_id), Uri.encode(tdBlackBox), Uri.encode(imei), Uri.encode(oaid), LLWConfig.GAMEID, LLWConfig.CHANNELID, LLWConfig.VERSION, Uri.encode(ip), Uri.encode(channel));
        Log.d(TAG, "deviceInfo: " + url);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the request on an OkHttp worker thread, so the callback passed to
        // deviceInfo is invoked off the main thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse: " + response);
                // Reads the whole body. The expected shape is data.apiResp.final_score, and any
                // missing key lands in the JSONException branch, which also leaves the callback
                // uncalled.
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject apiResp = data.getJSONObject("apiResp");
                    int score = apiResp.getInt("final_score");
                    if (!TextUtils.isEmpty(String.valueOf(score))) {
                        //把信息存入sharedpreferences
                        SharedPreferences preferences = mActivity.getSharedPreferences("scoreInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
                        editor.putInt("score", score);
                        // Also kept in memory, where getScore uses it as the default for the
                        // stored flag.
                        final_first = "first";
                        editor.putString("first", final_first);
                        // commit writes synchronously; getScore reuses the stored score on later
                        // runs instead of repeating the request.
                        editor.commit();
                        // Unlike the stored-score path, there is no lower bound here, so a
                        // negative score also succeeds; scores above 60 produce no callback.
                        if (score <= 60) {
                            callback.onFinished(1, new JSONObject());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void responseNative(String url) {

    }

    @Override
    public void showVideo(LLWApi.LLWCallback callback, String placeId) {

    }

    @Override
    public void showFullScreen(LLWApi.LLWCallback callback, String placeId) {

    }

    @Override
    public void showSplash() {

    }

    @Override
    public void showBanner(ViewGroup containerView, String placeId) {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void hideNative() {

    }

    @Override
    public void showNative(LLWApi.LLWCallback callback, ViewGroup containerView, String placeId) {

    }

    @Override
    public void showInter(String placeId) {

    }
}
