/*
 * Holds static event and token ids that ThirdSDK URL-encodes into its device-info request query.
 */
package com.brivonex.fraudmetrix;

public class IDDefine {
    private static IDDefine _instance;
    public static String event_id = "Activate_android_20210324";
    public static String token_id = "";

    public static IDDefine getInstance() {
        if(_instance == null) {
            _instance = new IDDefine();
        }
        return _instance;
    }
}
