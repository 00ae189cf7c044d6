// Stand-in for the ad SDK (not served here): a loaded native ad. It has the app's renderer draw it,
// and once prepared it reports its impression, its clicks and its close control.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

/**
 * Imitates a fixed-text ad: renderAdView swaps in the renderer's filled view, full width when
 * width isn't positive; prepare, needing both listeners set first, wires clicks and an X close
 * control and reports the impression.
 */
public class NativeAd {
    private final ATAdInfo adInfo;
    private final int width;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeEventListener eventListener;

    NativeAd(String placementId, int width) {
        this.adInfo = new ATAdInfo(placementId);
        this.width = width;
    }

    public String getTitle() {
        return "Stand-in ad";
    }

    public String getDescriptionText() {
        return "Placement " + adInfo.getAdsourceId();
    }

    public String getCallToActionText() {
        return "Open";
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View adView = renderer.createView(view.getContext());
        renderer.renderAdView(adView, this);
        view.removeAllViews();
        view.addView(adView, new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void prepare(final ATNativeAdView view) {
        view.setOnClickListener(v -> eventListener.onAdClicked(view, adInfo));
        TextView close = new TextView(view.getContext());
        close.setText("X");
        close.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(view, adInfo));
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        eventListener.onAdImpressed(view, adInfo);
    }
}
