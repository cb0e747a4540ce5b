package unnamed;

/**
 * Set on HomeActivity to get the first chance at the back key: handleBack runs instead of the
 * default back when shouldHandleBack returns true.
 */
public interface BackPressListener {

    boolean shouldHandleBack();

    void handleBack();
}
