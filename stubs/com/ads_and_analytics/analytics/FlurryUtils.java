/*
 * Stand-in for the analytics wrapper (not served): events are recorded in the log instead of
 * being sent to an analytics service.
 */
package com.ads_and_analytics.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class FlurryUtils {
    private static final String TAG = "FlurryUtils";

    private FlurryUtils() {
    }

    public static void setup(Context context, boolean logEvents, String apiKey) {
        Log.i(TAG, "analytics stand-in set up for " + context.getPackageName());
    }

    /**
     * Records an event with optional parameters given as name, value pairs.
     */
    public static void trackEvent(String event, Object... params) {
        Log.i(TAG, event + " " + Arrays.toString(params));
    }

    public static void trackOneValueEvent(String event, Object value) {
        trackEvent(event, "value", value);
    }
}
