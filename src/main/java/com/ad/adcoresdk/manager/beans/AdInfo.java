/*
 * Holds one ad source as immutable strings and builds it from a JSON object. AdManager picks the
 * network class from sdkName, and each network reads its app id and slot ids through the getters.
 */
package com.ad.adcoresdk.manager.beans;

import org.json.JSONObject;

/**
 * One ad source: the network (sdkName, as ADSdkEnum.getSdk reads it), its app id and one slot id
 * per ad type.
 */
public class AdInfo {
    private final String sdkName;
    private final String sdkId;
    private final String popId;
    private final String spId;
    private final String openId;
    private final String banId;

    public AdInfo(String sdkName, String sdkId, String popId, String spId, String openId, String banId) {
        this.sdkName = sdkName;
        this.sdkId = sdkId;
        this.popId = popId;
        this.spId = spId;
        this.openId = openId;
        this.banId = banId;
    }

    /**
     * optString turns a missing key into an empty string. A source object that holds only sdkName
     * still parses, and every slot id it lacks stays empty.
     */
    static AdInfo fromJson(JSONObject json) {
        return new AdInfo(json.optString("sdkName"), json.optString("sdkId"), json.optString("popId"),
                json.optString("spId"), json.optString("openId"), json.optString("banId"));
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSdkId() {
        return sdkId;
    }

    public String getPopId() {
        return popId;
    }

    public String getSpId() {
        return spId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getBanId() {
        return banId;
    }
}
