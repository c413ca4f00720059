/*
 * Stand-in for the outside UM analytics SDK (com.umeng.analytics.MobclickAgent), which no package
 * registry serves. It sends nothing: onEvent records each event in memory, in order, so a test can
 * read the events back.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL
    }

    /**
     * Only stored here; the real SDK applies the mode to how it collects page views.
     */
    public static PageMode pageMode;

    /**
     * Recorded events: "eventId params", e.g. "sdk_init {result=success}".
     */
    public static final List<String> EVENTS = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> params) {
        EVENTS.add(eventId + " " + params);
    }
}
