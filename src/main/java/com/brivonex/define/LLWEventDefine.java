/*
 * Keeps two sets of integer ids for messages between the Java side and JavaScript: ON ids for
 * events sent from Java to JS, and DO ids for requests from JS to Java. When the class loads, a
 * static block fills a SparseArray that maps DO ids to JS-facing method names, and getMethodName
 * looks a name up by id. The two sets reuse the same numbers, so an id only has meaning together
 * with its direction.
 */
package com.brivonex.define;

import android.util.SparseArray;

public class LLWEventDefine {
    //Java -> JS
    public static SparseArray<String> array = new SparseArray<>();
    /**
     * ON ids run from 1 to 7 and from 11 to 22; 8 to 10 are not assigned.
     */
    public static int ONVIDEORET = 1;
    public static int ONFULLSCREENRET = 2;
    public static int ONPAYRET = 3;
    public static int ONNETCHANGE = 4;
    public static int ONDEVICEINFO = 5;
    public static int ONLOGINRET = 6;
    public static int ONNATIVERET = 7;
    public static int ONIDFAINFO = 11;
    public static int ONUPDATENAVI = 12;
    public static int ONSOUNDALL = 13;
    public static int ONMUTEALL = 14;
    public static int ONBINDWECHAT = 15;
    public static int ONGETUSERINFO = 16;
    public static int ONGETMISSIONINFO = 17;
    public static int ONINITGAMEINFO = 18;
    public static int ONPAUSE = 19;
    public static int ONRESUME = 20;
    public static int ONHIDEREDBAG = 21;
    public static int ONBANNER2 = 22;

    //JS -> Java
    public static int DOGAMEREADY = 1;
    public static int DOSHOWVIDEO = 2;
    public static int DOSHOWINTER = 3;
    public static int DOSHOWFULLSCREEN = 4;
    public static int DOSHOWBANNER = 5;
    public static int DOHIDEBANNER = 6;
    public static int DOPAY = 7;
    public static int DOLOGIN = 8;
    public static int DOSHOWSPLASH = 10;
    public static int DOGETIDFA = 11;
    public static int DOSHOWNAVI = 12;
    public static int DOVIBRATESHORT = 14;
    public static int DOSHARE = 18;
    public static int DOJUMPLINK = 21;
    public static int DOSHOWNATIVE = 15;
    public static int DOGETUSERINFO = 29;
    public static int DOSETMISSIONINFO = 30;
    public static int DOHIDENATIVE = 16;
    public static int DOORIGINADCLICK = 17;
    public static int DOSHOWNAVI1 = 19;
    public static int DOHIDENAVI1 = 20;
    public static int DOREPORT = 23;
    public static int DOBINDWECHAT = 25;
    public static int DOCHANGEGAME = 26;
    public static int DOVIBRATELONG = 27;
    public static int DOSETUSERID = 28;
    public static int DOGETMISSIONINFO = 31;
    public static int DOPLAYSOUND = 32;
    public static int DOINITGAMEINFO = 34;
    public static int DOHIDENAVI = 13;
    public static int DOSHOWWEBVIEW = 36;
    public static int DOCLICKURL = 43;
    public static int DOHIDEORIGIN = 22;
    public static int DOHIDEBANNER2 = 39;
    public static int DOCOPYSTR = 38;
    public static int DOREPORTWITHKEY = 24;
    public static int DOREPORTGAMEENTER = 41;
    public static int DOGDTREPORT = 42;
    public static int DOEXITOPPO = 44;
    public static int DOJUMPLEISURESUBJECT = 45;
    public static int JUMPTODOUYIN = 46;
    public static int DEVICEINFO = 47;



    static {
        // The ready signal is exposed under the name onGameReady even though it is a JS -> Java
        // id.
        array.put(DOGAMEREADY, "onGameReady");
        array.put(DOSHOWVIDEO,  "showVideo");
        array.put(DOSHOWINTER,  "showInter");
        array.put(DOSHOWFULLSCREEN,  "showFullScreen");
        array.put(DOHIDEBANNER,  "hideBanner");
        array.put(DOPAY,  "doPay");
        array.put(DOLOGIN,  "doLogin");
        array.put(DOSHOWNATIVE,  "showNative");
        array.put(DOSHOWSPLASH,  "showSplash");
        array.put(DOSHOWBANNER,  "showBanner");
        array.put(DOSHARE,  "doShare");
        array.put(DOJUMPLINK,  "doJumpLink");
        array.put(DOHIDENATIVE,  "hideNative");
        array.put(DOREPORT,  "doReport");
        array.put(DOREPORTWITHKEY,  "doReportWithKey");
        array.put(DOBINDWECHAT,  "doBindWechat");
        array.put(DOGETIDFA,  "doGetIdfa");
        array.put(DOPLAYSOUND,  "doPlaySound");
        array.put(DOGETUSERINFO,  "doGetUserInfo");
        array.put(DOINITGAMEINFO,  "doInitGameInfo");
        array.put(DOVIBRATESHORT,  "doVibrateShort");
        array.put(DOSHOWWEBVIEW,  "doShowWebView");
        array.put(DOCLICKURL,  "doClickUrl");
        array.put(DOHIDEBANNER2,  "hideBanner2");
        array.put(DOCOPYSTR,  "doCopyStr");
        array.put(DOREPORTGAMEENTER,  "doReportGameEnter");
        array.put(DOGDTREPORT,  "doGdtReport");
        array.put(DOEXITOPPO,  "doExitOPPO");
        array.put(DOJUMPLEISURESUBJECT,  "doJumpLeisureSubject");
        array.put(DEVICEINFO,  "deviceInfo");
        array.put(JUMPTODOUYIN, "jumpToDouyin");

    }
    /**
     * Returns null for any id without an entry, for example 12 (DOSHOWNAVI), so callers must
     * handle a missing name.
     */
    public  static String getMethodName(int methodId) {
        return array.get(methodId);
    }

}
