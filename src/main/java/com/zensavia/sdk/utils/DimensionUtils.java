/*
 * Reads screen size in pixels and converts dp to pixels from the context's display metrics.
 */
package com.zensavia.sdk.utils;

import android.content.Context;

/**
 * 尺寸工具
 */
public class DimensionUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before truncating rounds the result: 10dp at density 2.75 is 27.5 + 0.5, which
     * gives 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
