/*
 * Callback that receives a user's id, name and avatar as three strings.
 */
package unnamed;

public interface TripleStringCallback {
    public void onResult(final String userId, final String name, final String avatar);
}
