/*
 * Event a child tab posts on its key to mark that key as registered.
 */
package unnamed;

public class ChildTabRegisterEvent {
    public String tag;
    public ChildTabRegisterEvent(String tag) {
        this.tag = tag;
    }
}
