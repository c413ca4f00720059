/*
 * Keeps a lazily created list of activities in the order they were added. The last one added
 * counts as current, and exitApp can finish them all.
 */
package com.zensavia.sdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活的 activity 管理
 */
public class SdkAppManagerUtils {

    private static SdkAppManagerUtils instance;

    /**
     * Duplicates are allowed, and removeActivity drops only the first matching entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    private SdkAppManagerUtils() {
    }

    public static SdkAppManagerUtils getAppManager() {
        if (null == instance) {
            instance = new SdkAppManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最后创建的存活 activity，没有时返回null
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 退出应用：结束所有存活的 activity
     */
    public void exitApp() {
        // Walks a copy so the list may change while activities finish. Clearing afterwards leaves
        // no stale entries.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
