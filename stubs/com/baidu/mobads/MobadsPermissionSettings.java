/*
 * Stand-in for the BQT ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.baidu.mobads;

public class MobadsPermissionSettings {
    private static boolean readDeviceID;
    private static boolean appList;

    public static void setPermissionReadDeviceID(boolean permission) {
        readDeviceID = permission;
    }

    public static void setPermissionAppList(boolean permission) {
        appList = permission;
    }
}
