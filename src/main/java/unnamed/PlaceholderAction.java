package unnamed;

/**
 * What a placeholder's button does when tapped.
 */
public interface PlaceholderAction {
    void onAction();
}
