// Stand-in for the ad SDK (not served here): a native ad request for one placement. A request loads an
// ad at once, or fails when the placement id is empty.
package com.anythink.nativead.api;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        if (TextUtils.isEmpty(placementId)) {
            listener.onNativeAdLoadFail(new AdError("1", "placement id is empty"));
            return;
        }
        Object width = localExtra.get("key_width");
        nativeAd = new NativeAd(placementId, width instanceof Integer ? (Integer) width : 0);
        listener.onNativeAdLoaded();
    }

    // Hands out the loaded ad once.
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
