package com.ad.adcoresdk.manager.beans;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad data: the ad sources in the order they are tried.
 */
public class RHAdData {
    private final List<AdInfo> sources;

    public RHAdData(List<AdInfo> sources) {
        this.sources = Collections.unmodifiableList(new ArrayList<>(sources));
    }

    /**
     * Reads {"sources": [{"sdkName", "sdkId", "popId", "spId", "openId", "banId"}, ...]}.
     */
    public static RHAdData fromJson(String json) throws JSONException {
        JSONArray array = new JSONObject(json).getJSONArray("sources");
        List<AdInfo> sources = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            sources.add(AdInfo.fromJson(array.getJSONObject(i)));
        }
        return new RHAdData(sources);
    }

    public List<AdInfo> getSources() {
        return sources;
    }
}
