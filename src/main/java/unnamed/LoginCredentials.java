package unnamed;

/**
 * The chat login the SASL mechanism sends: login type, id and secret. AuthActionController sets
 * them before each login; a mechanism reads them when it is created.
 */
public class LoginCredentials {

    private static final LoginCredentials instance = new LoginCredentials();

    public volatile String type;
    public volatile String id;
    public volatile String secret;

    public static LoginCredentials getInstance() {
        return instance;
    }
}
