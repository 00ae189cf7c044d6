package com.brivonex.config;

public class LLWConfig {
    public static String GAMEID = "1";
    public static String CHANNELID = "1";
    public static String VERSION = "1.0.0";

    // The ad_monitor server (device score and ad reports); the system property ad_monitor.url sets it.
    public static String AD_MONITOR_URL = System.getProperty("ad_monitor.url", "http://203.0.113.26:8600");
}
