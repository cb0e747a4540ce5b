// Stand-in for the Taplytics SDK (com.taplytics.sdk), which no registry serves: told the value of a
// TaplyticsVar once it is known.
package com.taplytics.sdk;

public interface TaplyticsVarListener {
    void variableUpdated(Object value);
}
