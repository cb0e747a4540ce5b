/*
 * Adds nothing to ActivityLifecycleBase; it only gives that base a concrete type.
 */
package unnamed;

public class DefaultPostListScreen extends ActivityLifecycleBase {
}
