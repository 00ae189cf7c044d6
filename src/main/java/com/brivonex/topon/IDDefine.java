package com.brivonex.topon;

public class IDDefine {
    // Placement id of the redbag reward video.
    public static String VideoIDRedbag = "video_redbag";
}
