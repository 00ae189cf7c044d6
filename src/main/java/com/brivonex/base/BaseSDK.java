/*
 * Declares hooks with no behavior of their own: an SDK module implementing them receives a
 * context-taking init, the Application's creation, Activity lifecycle calls, permission results
 * and key presses, where onKeyDown answers with a boolean.
 */
package com.brivonex.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

/**
 * The lifecycle calls the game shell hands on to each SDK module.
 */
public interface BaseSDK {
    void init(Context context);

    void appOnCreate(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);
}
