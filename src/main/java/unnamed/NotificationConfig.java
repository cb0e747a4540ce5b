/*
 * Chat config that reports itself as disabled and reads its three string values from app-wide
 * singletons on every call, caching nothing.
 */
package unnamed;

public class NotificationConfig extends ChatConfig {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getServer() {
        // Returns the session token from the default AppCore preferences.
        return AppCore.getDefaultInstance().getPreferences().sessionToken;
    }

    @Override
    public String getUserId() {
        // Returns a fixed URL passed through the domain mapper module.
        return AppController.getInstance().getDomainMapperModule().mapUrl("https://notifications.example");
    }

    @Override
    public String getToken() {
        return getProfile().userAgent;
    }

    private AocSettings getAccount() {
        return AppController.getInstance().getAccountStore();
    }

    private DeviceInfo getProfile() {
        return AppController.getInstance().getModuleConfig();
    }
}
