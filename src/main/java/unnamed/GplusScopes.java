package unnamed;

/**
 * OAuth2 scope string asked of GoogleAuthUtil for the REST login token.
 */
public final class GplusScopes {
    public static final String TOKEN_SCOPE = "oauth2:profile email";

    private GplusScopes() {
    }
}
