// Stand-in for the Taplytics SDK (com.taplytics.sdk), which no registry serves: receives the running
// experiments, each mapped to the variation this device is in.
package com.taplytics.sdk;

import java.util.Map;

public interface TaplyticsRunningExperimentsListener {
    void runningExperimentsAndVariation(Map<String, String> experimentsAndVariations);
}
