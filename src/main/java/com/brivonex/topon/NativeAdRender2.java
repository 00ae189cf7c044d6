/*
 * Supplies the ad SDK with a view for a native ad. createView builds a vertical column of title,
 * description and call-to-action widgets and keeps them in fields, and renderAdView later writes
 * the ad's texts into those kept widgets.
 */
package com.brivonex.topon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;

/**
 * Builds the native ad's view in code (title, text, call to action) and fills it from the loaded ad.
 */
public class NativeAdRender2 implements ATNativeAdRenderer {
    Activity mActivity;
    TextView mTitleView;
    TextView mDescView;
    Button mCtaView;

    public NativeAdRender2(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View createView(Context context) {
        // The widgets are built from the stored activity, and the context argument is not used.
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(mActivity);
        mDescView = new TextView(mActivity);
        mCtaView = new Button(mActivity);
        layout.addView(mTitleView);
        layout.addView(mDescView);
        layout.addView(mCtaView);
        return layout;
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        // Writes into the widgets from the latest createView call rather than looking inside view,
        // so createView must run first; before it these fields are null.
        mTitleView.setText(ad.getTitle());
        mDescView.setText(ad.getDescriptionText());
        mCtaView.setText(ad.getCallToActionText());
    }
}
