/*
 * Screen size in pixels from the given context's display metrics, plus a pixel-to-dp conversion.
 */
package com.solnotec.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dp(float px) {
        // Uses the system density, not the context's, and adds 0.5 before truncating so the result
        // rounds. For example, 100 px at density 1.5 is 66.67, plus 0.5 gives 67.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
