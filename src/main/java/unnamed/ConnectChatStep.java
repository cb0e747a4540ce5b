/*
 * Sync-chain step that runs when the account's basic-profile check flag is set and the stored
 * profile is incomplete. It then records the current time, clears the flag and opens the user's
 * own profile through the navigator.
 */
package unnamed;

public class ConnectChatStep extends SyncStep {
    protected AppNavigator navigator;
    private SessionManager session;

    public ConnectChatStep(AocSettings account, AppController appContainer, AppNavigator navigator) {
        super(account, appContainer);
        this.navigator = navigator;
        session = appContainer.getSettingsStore();
    }

    @Override
    boolean canRun() {
        return account.isCheckBasicProfile() && !session.isProfileComplete();
    }

    @Override
    boolean execute() {
        account.setCheckProfileOnce(Clock.now());
        // Clearing the flag makes canRun false, so later chain runs skip this step until the flag
        // is set again.
        account.setCheckBasicProfile(false);
        String userId = appContainer.getSettingsStore().getUserIdOrNull();
        navigator.openProfile(userId, "", true, true);
        return true;
    }
}
