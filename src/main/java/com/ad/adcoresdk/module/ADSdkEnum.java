/*
 * Maps a provider name to one of these constants, ignoring case; a null or unknown name returns
 * NONE.
 */
package com.ad.adcoresdk.module;

public enum ADSdkEnum {
    NONE,
    CSJ,
    YLH,
    BQT;


    public static ADSdkEnum getSdk(String name) {
        for (ADSdkEnum value : values()) {
            if (value.name().equalsIgnoreCase(name)){
                return value;
            }
        }
        return NONE;
    }
}
