package unnamed;

/**
 * Debug switch shared by the social sign-in controllers.
 */
public final class SocialConfig {
    public static boolean debug = false;

    private SocialConfig() {
    }
}
