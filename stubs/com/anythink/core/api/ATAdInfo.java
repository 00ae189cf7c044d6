// Stand-in for the ad SDK (not served here): what a shown ad reports of itself. Only what this module calls.
package com.anythink.core.api;

public class ATAdInfo {
    // The stand-in serves every placement from one network of its own.
    private static final int NETWORK_FIRM_ID = 1;
    private final String adsourceId;

    public ATAdInfo(String placementId) {
        adsourceId = placementId;
    }

    public int getNetworkFirmId() {
        return NETWORK_FIRM_ID;
    }

    public String getAdsourceId() {
        return adsourceId;
    }
}
