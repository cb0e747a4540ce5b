/*
 * Holds the active remote configuration in memory: feature flags stored as integers, named
 * parameters, and the keys whose changes take effect immediately. load must run before the other
 * methods. It normalizes missing parts to empty collections, so the lookups can use the maps
 * without null checks. applyImmediateChanges later copies changed values into the current configs,
 * but only for keys that the new configs list as immediate and that already exist on both sides.
 */
package unnamed;

import com.evmevo.android.remoteconfig.api.model.ApiConfigs;
import com.evmevo.android.remoteconfig.model.Parameter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * In-memory data store for remote configuration.
 */
public class RemoteConfigStore {

    ApiConfigs configs;

    /**
     * Returned for parameter names that are not present in the configs.
     */
    Parameter defaultParameter;

    /**
     * Built from the config arrays by refreshImmediateSets; applyImmediateChanges does not rebuild
     * them.
     */
    HashSet<String> immediateFeatures;

    HashSet<String> immediateParameters;

    public void load(ApiConfigs configs) {
        this.configs = configs;
        // A fresh default is created on each load, so earlier callers keep their old instance.
        this.defaultParameter = new Parameter();

        // fall back to default configs when none were given
        if (this.configs == null) {
            createDefaultConfigs();
        }

        // After this step and the three that follow, no map or array in configs is null.
        if (this.configs.features == null) {
            this.configs.features = new HashMap<String, Integer>();
        }

        if (this.configs.parameters == null) {
            this.configs.parameters = new HashMap<String, Parameter>();
        }

        if (this.configs.immediatelyEffectiveFeatures == null) {
            this.configs.immediatelyEffectiveFeatures = new String[0];
        }

        if (this.configs.immediatelyEffectiveParameters == null) {
            this.configs.immediatelyEffectiveParameters = new String[0];
        }

        refreshImmediateSets();
    }

    protected void refreshImmediateSets() {
        // The arrays are copied into sets for lookups; duplicate keys collapse into one entry.
        immediateFeatures = new HashSet<String>(Arrays.asList(configs.immediatelyEffectiveFeatures));
        immediateParameters = new HashSet<String>(Arrays.asList(configs.immediatelyEffectiveParameters));
    }

    public String getConfigName() {
        return configs.name;
    }

    protected boolean isFeatureEnabled(String name) {
        if (configs.features.containsKey(name)) {
            // Only the value 1 counts as enabled: 0, 2 or an absent key all give false.
            return configs.features.get(name).intValue() == 1;
        }

        return false;
    }

    protected Parameter getParameter(String name) {
        if (configs.parameters.containsKey(name)) {
            return configs.parameters.get(name);
        }

        // The same shared instance is returned for every unknown name.
        return defaultParameter;
    }

    protected void putIntParameter(String key, int value) {
        // Overwrites any existing entry, and the key is not added to the immediate sets.
        configs.parameters.put(key, new Parameter(value));
    }

    protected void putStringParameter(String key, String value) {
        configs.parameters.put(key, new Parameter(value));
    }

    protected void putFeature(String key, boolean isEnabled) {
        configs.features.put(key, isEnabled ? 1 : 0);
    }

    /**
     * Returns true when at least one value was replaced. For example, feature "x" at 0 now, 1 in
     * the new configs and listed as immediate becomes 1. Keys that exist only in the new configs
     * are not added.
     */
    public boolean applyImmediateChanges(ApiConfigs newConfigs) {
        boolean changed = false;

        // process the features first
        if (newConfigs.immediatelyEffectiveFeatures != null && newConfigs.features != null) {
            for (String key : newConfigs.immediatelyEffectiveFeatures) {
                if (configs.features.containsKey(key) && newConfigs.features.containsKey(key)) {
                    // A null-aware comparison, so a null stored on either side is handled without
                    // calling equals on null.
                    if (configs.features.get(key) == null ? newConfigs.features.get(key) != null
                            : !configs.features.get(key).equals(newConfigs.features.get(key))) {
                        configs.features.put(key, newConfigs.features.get(key));
                        changed = true;
                    }
                }
            }
        }

        // process the parameters
        if (newConfigs.immediatelyEffectiveParameters != null && newConfigs.parameters != null) {
            for (String key : newConfigs.immediatelyEffectiveParameters) {
                if (configs.parameters.containsKey(key) && newConfigs.parameters.containsKey(key)) {
                    // Parameters are compared with Parameter.equals.
                    if (!configs.parameters.get(key).equals(newConfigs.parameters.get(key))) {
                        configs.parameters.put(key, newConfigs.parameters.get(key));
                        changed = true;
                    }
                }
            }
        }

        return changed;
    }

    /**
     * Leaves both immediate arrays null; load replaces them with empty arrays afterwards.
     */
    public void createDefaultConfigs() {
        this.configs = new ApiConfigs();
        this.configs.name = "__DEFAULT__";
        this.configs.features = new HashMap<String, Integer>();
        this.configs.parameters = new HashMap<String, Parameter>();
    }
}
