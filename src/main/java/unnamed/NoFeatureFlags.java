/*
 * FeatureFlags implementation that reports every key as disabled.
 */
package unnamed;

public class NoFeatureFlags implements FeatureFlags {
    @Override
    public boolean isSettingEnabled(int key) {
        return false;
    }
}
