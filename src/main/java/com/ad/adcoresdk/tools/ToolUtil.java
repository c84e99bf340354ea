/*
 * Answers whether the context's current configuration reports landscape; any other orientation
 * gives false.
 */
package com.ad.adcoresdk.tools;

import android.content.Context;
import android.content.res.Configuration;

public class ToolUtil {

    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
