// Stand-in for the Taplytics A/B-testing and analytics SDK (com.taplytics.sdk), which no registry
// serves. Analytics service: not rebuilt. No experiment runs, so every variable keeps its default
// and events go nowhere.
package com.taplytics.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public final class Taplytics {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Taplytics() {
    }

    public static void startTaplytics(Context context, String apiKey, Map<String, Object> options) {
    }

    public static void logEvent(String eventName) {
    }

    public static void logEvent(String eventName, Number value) {
    }

    public static void setUserAttributes(JSONObject attributes) {
    }

    public static void overlayOff() {
    }

    /** Answers, as the SDK does once experiments are loaded, with the running ones: none here. */
    public static void getRunningExperimentsAndVariations(final TaplyticsRunningExperimentsListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.runningExperimentsAndVariation(Collections.<String, String>emptyMap());
            }
        });
    }

    static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
