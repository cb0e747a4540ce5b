// Stand-in for the Flurry analytics SDK (com.flurry.android), which no registry serves. Analytics
// service: not rebuilt; sessions are started and nothing is reported.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void setUseHttps(boolean useHttps) {
    }

    public static void setReportLocation(boolean reportLocation) {
    }

    public static void onStartSession(Context context, String apiKey) {
    }
}
