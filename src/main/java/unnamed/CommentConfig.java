/*
 * Supplies settings to the comment library: the API URL passed through the domain mapper, the
 * session key as access token, the app's user agent and the analytics logger. getActiveUrl prefers
 * the token set through setToken, mapped the same way. It falls back to the API URL while that
 * token is null or empty.
 */
package unnamed;

import com.lordelio.android.library.rlogger.RLogger;

public class CommentConfig extends BaseCommentConfig {
    /**
     * Static, so one setToken call changes getActiveUrl for every instance.
     */
    private static String token;

    @Override
    public String getApiUrl() {
        return AppController.getInstance().getDomainMapperModule().map("https://comment.chat.example");
    }

    @Override
    public String getAppId() {
        return "YOUR_COMMENT_APP_ID";
    }

    @Override
    public String getAccessToken() {
        return AppController.getInstance().getSettingsStore().getSessionKey();
    }

    @Override
    public String getActiveUrl() {
        if (token != null && !token.isEmpty()) {
            return AppController.getInstance().getDomainMapperModule().map(token);
        } else {
            return getApiUrl();
        }
    }

    public static void setToken(String loginToken) {
        token = loginToken;
    }

    @Override
    public AnalyticsLogger getLogger() {
        return RLogger.getInstance();
    }

    @Override
    public ImageTransform getImageTransform() {
        return null;
    }

    @Override
    public boolean shouldOpenLinksInApp() {
        return true;
    }

    @Override
    public String getUserAgent() {
        return AppCore.getInstance().getSettings().userAgent;
    }
}
