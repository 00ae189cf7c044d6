/*
 * Shows one AnyThink native ad inside a container view the caller supplies, then sizes and places
 * that container on screen. loadNative must run first: it creates the reusable ATNativeAdView and
 * starts an ATNative request with this object as listener. onNativeAdLoaded renders the ad into
 * that shared view and sets mAdLoaded. showNative moves the view into the given container and
 * scales and positions it from a JSON string with "y" and "height" keys. A click or the close
 * button clears mAdLoaded and requests a new ad, while impressions and clicks go to ReportAd.
 */
package com.brivonex.topon;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.brivonex.utils.AppUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ToponNative extends ATNativeDislikeListener implements ATNativeNetworkListener, ATNativeEventListener {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static ToponNative _instance;
    /**
     * Set when onNativeAdLoaded gets an ad and cleared on click or close; hideNative empties the
     * container and requests a new ad only while it is false.
     */
    private boolean mAdLoaded = false;
    ATNative atNative;
    ATNativeAdView atNativeAdView;

    Activity mActivity;

    NativeAd mNativeAd;
    RadioGroup mRadioGroup;
    int screenWidth;
    /**
     * Target size in pixels, recomputed in the layout listener as 32% of screen height and 90% of
     * screen width.
     */
    double fixedHeight = 0;
    double fixedWidth = 0;

    /**
     * Fraction of screen height read from the "y" key, 0.1 until a parse succeeds; exactly 0.5
     * selects the centred layout paths.
     */
    double parentHeight = 0.1;
    double scaleHeight;
    /**
     * Container that holds atNativeAdView now; showNative replaces it on each call.
     */
    ViewGroup mViewGroup;

    public static ToponNative getInstance() {
        if (_instance == null) {
            _instance = new ToponNative();
        }
        return _instance;
    }

    public ToponNative() {

    }

    public void loadNative(Activity activity, final String adid) {

        mActivity = activity;
        // The ad view is built once and reused, so later loads render into the same view.
        if (atNativeAdView == null) {
            atNativeAdView = new ATNativeAdView(activity);

        }else {
            // A view can have only one parent, so it is detached here before showNative adds it to
            // a container again.
            ViewGroup group = (ViewGroup) atNativeAdView.getParent();
            if (group != null) {
                group.removeView(atNativeAdView);
            }
        }
        // Each call binds a new ATNative to the latest ad unit id; hideNative and the click and
        // close callbacks re-request on this instance.
        atNative = new ATNative(mActivity, adid, this);
        Map<String, Object> localExtra = new HashMap<String, Object>();
        // Sent as the requested width and reused by showNative's layout listener for the 90% width
        // target.
        screenWidth= AppUtils.getInstance().getScreenSize(mActivity,0);
        localExtra.put("key_width", screenWidth);
        localExtra.put("key_height",0);
        atNative.setLocalExtra(localExtra);
        atNative.makeAdRequest();

    }

    /**
     * Needs loadNative first so atNativeAdView and mActivity are set. Emptying the previous
     * container detaches the ad view, because addView throws if the child still has a parent; this
     * also holds when the same container is passed again.
     */
    public void showNative(ViewGroup parentView, String fixedScale) {

        if(mViewGroup!=null){

            mViewGroup.setVisibility(View.VISIBLE);
            if(mViewGroup.getChildCount()>0){
                mViewGroup.removeAllViews();
            }

        }
        mViewGroup=  parentView;

        mViewGroup.addView(atNativeAdView);
        mViewGroup.bringToFront();

        atNativeAdView.setVisibility(View.VISIBLE);
        mViewGroup.setVisibility(View.VISIBLE);
        int screenHeight= AppUtils.getInstance().getScreenSize(mActivity,1);

        // An empty string skips scaling and keeps the last parentHeight. Bad JSON or a missing key
        // is caught below, and "y" may already be stored if only "height" is missing.
        if(!fixedScale.isEmpty() ){

            try {
                JSONObject jsonObject = new JSONObject(fixedScale);
                parentHeight= jsonObject.getDouble("y");
                scaleHeight= jsonObject.getDouble("height");
                ViewTreeObserver viewTreeObserver = mViewGroup.getViewTreeObserver();
                // Exact double comparison; y of 0.5 scales the container once to 90% around its
                // centre.
                if(parentHeight==0.5){
                    //设置居中大小固定（根据宽度）
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // A centre pivot keeps the scaled container centred on its own
                            // position.
                            mViewGroup.setPivotX(mViewGroup.getWidth() / 2);
                            mViewGroup.setPivotY(mViewGroup.getHeight() / 2);
                            mViewGroup.animate().scaleX(0.9f).scaleY(0.9f).setDuration(0).start();
                            // The listener runs for one layout pass only.
                            mViewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }else{
                    // Otherwise the container is scaled toward whichever target is smaller: with a
                    // 1080x2400 screen, fixedHeight is 768 and fixedWidth 972, so the width branch
                    // runs.
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mViewGroup.setPivotX(mViewGroup.getWidth() / 2);
                            mViewGroup.setPivotY(mViewGroup.getHeight() / 2);
                            // screenHeight is captured from showNative.
                            fixedHeight=screenHeight*0.32;
                            fixedWidth=screenWidth*0.9;
                            if(fixedHeight>fixedWidth){
                                // A zero-height pass leaves the listener registered, so the next
                                // layout tries again.
                                if (mViewGroup.getHeight() != 0) {

                                    //居下计算缩放
                                    if (mViewGroup.getHeight() < fixedHeight) {
                                        //放大
                                        for (double i = 1; mViewGroup.getHeight() * i <= fixedHeight; i += 0.01) {
                                            // Rounding to two places removes drift from repeated
                                            // 0.01 steps, for example 1.2100000000000002 becomes
                                            // 1.21.
                                            float target = new BigDecimal(i).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                            mViewGroup.animate().scaleX(target).scaleY(target).setDuration(0).start();
                                            Log.d("luck", "放大" + target * 100 + "%: " + mViewGroup.getHeight() * target + "===" + mViewGroup.getWidth() * target);
                                        }
                                    } else {
                                        //缩小
                                        for (double i = 1; mViewGroup.getHeight() * i >= fixedHeight; i -= 0.01) {
                                            float target = new BigDecimal(i).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                            mViewGroup.animate().scaleX(target).scaleY(target).setDuration(0).start();
                                            Log.d("luck", "缩小" + target * 100 + "%: " + mViewGroup.getHeight() * target + "===" + mViewGroup.getWidth() * target);
                                        }
                                    }
                                    // Removal happens only after a nonzero measurement has been
                                    // scaled.
                                    mViewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                }
                            }else {
                               if (mViewGroup.getWidth()!=0) {
                                // Tracing the width case: an 800-wide container with a 972 target
                                // keeps growing while 800*i <= 972. The last target applied is
                                // 1.21 (968 px), because 1.22 would give 976.
                                if (mViewGroup.getWidth() < fixedWidth) {
                                    //放大
                                    for (double i = 1; mViewGroup.getWidth() * i <= fixedWidth; i += 0.01) {
                                        float target = new BigDecimal(i).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                        mViewGroup.animate().scaleX(target).scaleY(target).setDuration(0).start();
                                        Log.d("luck", "放大" + target * 100 + "%: " + mViewGroup.getHeight() * target + "===" + mViewGroup.getWidth() * target);
                                    }
                                } else {
                                    //缩小
                                    for (double i = 1; mViewGroup.getWidth() * i >= fixedWidth; i -= 0.01) {
                                        float target = new BigDecimal(i).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                        mViewGroup.animate().scaleX(target).scaleY(target).setDuration(0).start();
                                        Log.d("luck", "缩小" + target * 100 + "%: " + mViewGroup.getHeight() * target + "===" + mViewGroup.getWidth() * target);
                                    }
                                }
                                mViewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            }
                        }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // These params are set before the queued layout pass, so the listener measures the
        // wrap_content size. The top margin is y times screen height, for example 0.1 * 2400 =
        // 240.
        if(mViewGroup.getParent() instanceof RelativeLayout){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin=(int)(parentHeight*screenHeight);
            mViewGroup.setLayoutParams(layoutParams);
        }
        // If the parent is neither a RelativeLayout nor a FrameLayout, its existing params are
        // kept.
        if(mViewGroup.getParent() instanceof FrameLayout){

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Other y values anchor bottom-centre with a top margin of 75% of screen height (1800
            // of 2400); 0.5 uses 65% (1560).
            if(parentHeight!=0.5){
                layoutParams.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                layoutParams.setMargins(0,(int) (screenHeight*0.75),0,0);
            }else{
                layoutParams.gravity= Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin=(int) (screenHeight*0.65);
            }

            mViewGroup.setLayoutParams(layoutParams);
        }

    }


    /**
     * A loaded ad stays in the hidden container for the next showNative; otherwise the container
     * is emptied and a new ad is requested. Needs loadNative to have set atNative.
     */
    public void hideNative() {

        if (mViewGroup != null) {
            mViewGroup.setVisibility(View.GONE);
            if (!mAdLoaded) {
                mViewGroup.removeAllViews();
                atNative.makeAdRequest();
            }
        }
    }

    @Override
    public void onNativeAdLoaded() {

        Log.d("ricardo", "onNativeAdLoaded");
        // If no ad is returned, mAdLoaded stays unchanged and nothing is rendered.
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            mAdLoaded = true;
            nativeAd.setDislikeCallbackListener(this);
            nativeAd.setNativeEventListener(this);
            // The ad is drawn into the shared view with NativeAdRender2, and prepare is then
            // called on that same view.
            nativeAd.renderAdView(atNativeAdView, new NativeAdRender2(mActivity));
            nativeAd.prepare(atNativeAdView);
        }

    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        // A failed load is only logged; nothing here retries it.
        Log.d("ricardo", "onNativeAdLoadFail：" + adError.getFullErrorInfo() + adError.getCode() + adError.getDesc());
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        // Reports the network firm id and ad source id of the shown ad.
        ReportAd.getInstance().reportAdShow(atAdInfo.getNetworkFirmId(), atAdInfo.getAdsourceId());
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        Log.d("ricardo", "nativeadclicked");
        // After a click the next ad is requested at once.
        mAdLoaded = false;
        atNative.makeAdRequest();
        ReportAd.getInstance().reportAdClick(atAdInfo.getNetworkFirmId(), atAdInfo.getAdsourceId());
    }

    /**
     * Video progress callbacks are not acted on.
     */
    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {

    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

    }

    @Override
    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        Log.d("ricardo", "onAdCloseButtonClick");
        mAdLoaded = false;
        // Removing the ad view from the container takes the ad off screen. This needs mViewGroup
        // to be set, meaning showNative has run.
        mViewGroup.removeAllViews();
        atNative.makeAdRequest();
    }
}
