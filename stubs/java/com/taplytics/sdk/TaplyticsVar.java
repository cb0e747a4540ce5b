// Stand-in for the Taplytics SDK (com.taplytics.sdk), which no registry serves: a remotely set
// variable. No experiment runs here, so its value is its default, which reaches the listener once
// the (empty) experiment set is known, as with the SDK when no experiment covers the variable.
package com.taplytics.sdk;

public class TaplyticsVar<T> {
    public TaplyticsVar(String name, final T defaultValue, final TaplyticsVarListener listener) {
        if (listener != null) {
            Taplytics.post(new Runnable() {
                @Override
                public void run() {
                    listener.variableUpdated(defaultValue);
                }
            });
        }
    }
}
