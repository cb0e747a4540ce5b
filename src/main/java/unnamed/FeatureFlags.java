package unnamed;

/**
 * On/off state of the settings rows, by row type.
 */
public interface FeatureFlags {
    boolean isSettingEnabled(int key);
}
