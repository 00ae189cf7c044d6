// Stand-in for the risk SDK's entry point: builds a black box from the device's own facts,
// encoded, and hands it to the callback. Only what this module calls.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import cn.tongdun.android.shell.inter.FMCallback;

import java.nio.charset.StandardCharsets;

public class FMAgent {
    public static final String ENV_PRODUCTION = "production";

    public static void initWithCallback(Context context, String env, FMCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String facts = env + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT
                + "|" + Build.VERSION.SDK_INT + "|" + androidId;
        callback.onEvent(Base64.encodeToString(facts.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
    }
}
