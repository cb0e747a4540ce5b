/*
 * Variant of the pending-action handler that gates dispatch on the app data's login check for the
 * queued event and its scope, instead of on the local store's login state.
 */
package unnamed;

public class ChatPendingActionHandler extends PendingActionHandler {

    public ChatPendingActionHandler(AppNavigator navigator) {
        super(navigator);
    }

    @Override
    protected boolean canDispatch() {
        return AppController.getInstance().getAppData().checkLogin(pendingEvent, pendingScope, false);
    }
}
