/*
 * Pair of callbacks signalled at the start and the end of a gesture.
 */
package unnamed;

public interface GestureCallbacks {
    void onBegin();
    void onEnd();
}
