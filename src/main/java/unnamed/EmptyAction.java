/*
 * Provides a perform method that does nothing when called.
 */
package unnamed;

public class EmptyAction {

    public void perform() {
    }
}
