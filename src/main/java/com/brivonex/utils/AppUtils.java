/*
 * Collects device facts on demand through a shared, lazily created instance. It gives the IMEI, or
 * the device id before Android O, when READ_PHONE_STATE is granted; the stored OAID; the first
 * non-loopback IPv4 address of any network interface; and the screen's pixel width or height. The
 * string lookups give an empty string instead of throwing when the permission is missing, the
 * telephony call is refused or the interfaces can't be listed.
 */
package com.brivonex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class AppUtils {
    private static AppUtils _instance;
    // No OAID provider is part of this module, so it stays empty.
    private String oaid = "";

    public static AppUtils getInstance() {
        if (_instance == null) {
            _instance = new AppUtils();
        }
        return _instance;
    }

    public String getImei(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getImei is used from API 26 (O) on, and older releases fall back to getDeviceId.
            // Either may still throw SecurityException after the check above, which yields an
            // empty string.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getOAID() {
        return oaid;
    }

    public String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The screen's size in pixels: type 0 gives the width, 1 the height.
     */
    public int getScreenSize(Activity activity, int type) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Any type other than 0 gives the height, so 2 also returns dm.heightPixels.
        return type == 0 ? dm.widthPixels : dm.heightPixels;
    }
}
