package unnamed;

/**
 * What the comment system needs from the app: its server, app id and access token, the URL in
 * use, the user agent, a logger, an optional image transform and whether links open inside the app.
 */
public abstract class BaseCommentConfig {

    public abstract String getApiUrl();

    public abstract String getAppId();

    public abstract String getAccessToken();

    public abstract String getActiveUrl();

    public abstract AnalyticsLogger getLogger();

    public abstract ImageTransform getImageTransform();

    public abstract boolean shouldOpenLinksInApp();

    public abstract String getUserAgent();
}
