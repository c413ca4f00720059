/*
 * Looks up a resource id by type and name in the app's own package. getIdentifier returns 0 when
 * no resource matches.
 */
package com.zensavia.sdk.utils;

import android.content.Context;

/**
 * 资源工具：按名称查找资源ID
 */
public class ResourcesUtils {

    public static int getIdByName(Context context, String defType, String name) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
