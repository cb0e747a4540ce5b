package com.evmevo.android.remoteconfig.api.model;

import com.evmevo.android.remoteconfig.model.Parameter;

import java.util.HashMap;

/**
 * The remote config as the server sends it (Gson model): feature flags (1 = on), typed parameters,
 * and the names of those whose changes take effect at once.
 */
public class ApiConfigs {
    public String name;
    public HashMap<String, Integer> features;
    public HashMap<String, Parameter> parameters;
    public String[] immediatelyEffectiveFeatures;
    public String[] immediatelyEffectiveParameters;
}
