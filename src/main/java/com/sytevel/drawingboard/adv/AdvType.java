/*
 * Ad formats; getValue gives the advType string that AdvEvent posts in its statistics requests.
 */
package com.sytevel.drawingboard.adv;

public enum AdvType {

    BANNER("banner"),
    SPLASH("splash"),
    INTERSTITIAL("interstitial"),
    REWARD_VIDEO("rewardVideo");

    private String value;

    private AdvType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
