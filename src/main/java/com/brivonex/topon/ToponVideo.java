/*
 * Plays AnyThink rewarded videos in two slots: one for IDDefine.VideoIDRedbag and one shared by
 * every other ad unit id. loadVideo creates and loads the slot matching the id, and showVideo
 * plays it or shows a toast and reloads if it is not ready. The callback given to showVideo gets 1
 * if onReward fired before the ad closed, and -1 if the video closed without reward or failed to
 * play. Closing reloads the slot, and play starts and clicks go to ReportAd.
 */
package com.brivonex.topon;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.brivonex.commonlib.LLWApi;

import org.json.JSONObject;

public class ToponVideo implements ATRewardVideoListener {
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Holds the ad for the most recent non-redbag id; loading another such id replaces it.
     */
    private ATRewardVideoAd mRewardVideoAdOther;
    private Activity mActivity;
    /**
     * Set by showVideo and used on close to pick which slot to reload.
     */
    private String mAdid;
    private static ToponVideo _instance;
    /**
     * Cleared when playback starts, set by onReward, and read when the ad closes.
     */
    private boolean mAdRewarded = false;
    private boolean isDownload = false;
    private LLWApi.LLWCallback mCallback;

    public static ToponVideo getInstance() {
        if (_instance == null) {
            _instance = new ToponVideo();
        }
        return _instance;
    }

    public ToponVideo() {
    }

    /**
     * Each call makes a new ad object for the slot, so showVideo for a slot needs a prior
     * loadVideo for it.
     */
    public void loadVideo(Activity activity, final String adid) {
        mActivity = activity;
        if (adid.equals(IDDefine.VideoIDRedbag)) {
            mRewardVideoAd = new ATRewardVideoAd(mActivity, adid);
            mRewardVideoAd.setAdListener(this);
            mRewardVideoAd.load();
        } else {
            mRewardVideoAdOther = new ATRewardVideoAd(mActivity, adid);
            mRewardVideoAdOther.setAdListener(this);
            mRewardVideoAdOther.load();
        }

    }


    /**
     * The callback and id are kept for the listener methods, so a second show before close
     * redirects the result.
     */
    public void showVideo(Activity activity, final String adid, final LLWApi.LLWCallback callback) {
        mCallback = callback;
        mAdid = adid;
        if (adid.equals(IDDefine.VideoIDRedbag)) {
            if (mRewardVideoAd.isAdReady()) {
                mRewardVideoAd.show(activity);
            } else {
                Toast.makeText(activity, "广告正在准备中", Toast.LENGTH_SHORT).show();
                mRewardVideoAd.load();
            }
        } else {
            //判断广告是否ready
            if (mRewardVideoAdOther.isAdReady()) {
                //展示广告
                mRewardVideoAdOther.show(activity);
            } else {
                Toast.makeText(activity, "广告正在准备中", Toast.LENGTH_SHORT).show();
                //load广告
                mRewardVideoAdOther.load();
            }
        }
    }


    @Override
    public void onRewardedVideoAdLoaded() {

        Log.d("ricardo", "onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        Log.d("ricardo", "onRewardedVideoAdFailed" + adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        Log.d("ricardo", "onRewardedVideoAdPlayStart");
        // Clearing at start keeps an earlier reward from counting for this play.
        mAdRewarded = false;
        ReportAd.getInstance().reportAdShow(atAdInfo.getNetworkFirmId(), atAdInfo.getAdsourceId());

    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        Log.d("ricardo", "onRewardedVideoAdPlayEnd");
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        Log.d("ricardo", "onRewardedVideoAdPlayFailed" + adError.getFullErrorInfo());
        // A playback failure reports -1 without reloading.
        mCallback.onFinished(-1, new JSONObject());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        Log.d("ricardo", "onRewardedVideoAdClosed:" + atAdInfo.getNetworkFirmId());
        //重新加载
        if (mAdid.equals(IDDefine.VideoIDRedbag)) {
            mRewardVideoAd.load();
        } else {
            mRewardVideoAdOther.load();
        }
        // A reward only counts if onReward ran before the ad closed.
        if (mAdRewarded) {
            mCallback.onFinished(1, new JSONObject());
        } else {
            mCallback.onFinished(-1, new JSONObject());
            Toast.makeText(mActivity, "观看完整视频才能获取奖励", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
        Log.d("ricardo", "激励视频点击回调" + info.toString());
        ReportAd.getInstance().reportAdClick(info.getNetworkFirmId(), info.getAdsourceId());
        isDownload = true;
    }

    @Override
    public void onReward(ATAdInfo info) {
        Log.d("ricardo", "onReward");
        mAdRewarded = true;
    }
}
