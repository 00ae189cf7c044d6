package com.brivonex.base;

import android.view.ViewGroup;

import com.brivonex.commonlib.LLWApi;

/**
 * The ad calls the game shell hands on to each SDK module.
 */
public interface AdSDK {
    void responseNative(String url);

    void showVideo(LLWApi.LLWCallback callback, String placeId);

    void showFullScreen(LLWApi.LLWCallback callback, String placeId);

    void showSplash();

    void showBanner(ViewGroup containerView, String placeId);

    void hideBanner();

    void hideNative();

    void showNative(LLWApi.LLWCallback callback, ViewGroup containerView, String placeId);

    void showInter(String placeId);
}
