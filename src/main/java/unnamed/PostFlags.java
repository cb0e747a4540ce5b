/*
 * Holds three boolean flags, each false by default, with no accessors.
 */
package unnamed;

public class PostFlags {
    private boolean sticky = false;
    private boolean locked = false;
    private boolean pinned = false;
}
