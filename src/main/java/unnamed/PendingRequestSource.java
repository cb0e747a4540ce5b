/*
 * UserListAdapter whose rows always show request buttons.
 */
package unnamed;

public class PendingRequestSource extends UserListAdapter {
    public PendingRequestSource(String key) {
        super(key);
    }

    @Override
    protected boolean showRequestButtons() {
        return true;
    }
}
