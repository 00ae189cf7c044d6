// Stand-in for the ad SDK (not served here): the app's renderer, which creates a native ad's view
// and fills it from the ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer {
    View createView(Context context);

    void renderAdView(View view, NativeAd ad);
}
