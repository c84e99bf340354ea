/*
 * Ad lifecycle stages; getValue gives the advEvent string AdvEvent posts with each stat.
 */
package com.sytevel.drawingboard.adv;

public enum AdvEventType {

    REQUEST("request"),
    SHOW("show"),
    CLICK("click"),
    COMPLETE("complete");

    private String value;

    private AdvEventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
