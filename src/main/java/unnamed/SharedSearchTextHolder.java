/*
 * A contract for an object that exposes one readable and writable search text string.
 */
package unnamed;

public interface SharedSearchTextHolder {
    String getSharedSearchText();

    void setSharedSearchText(String text);
}
