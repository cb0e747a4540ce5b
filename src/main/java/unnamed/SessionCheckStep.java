/*
 * First step of the sync chain. When the session is neither verified nor flagged as needing login,
 * it opens the bind-social-account screen once and records in the settings store that the prompt
 * was shown.
 */
package unnamed;

public class SessionCheckStep extends SyncStep {
    private AppNavigator navigator;

    public SessionCheckStep(AocSettings account, AppController appContainer, AppNavigator navigator) {
        super(account, appContainer);
        this.navigator = navigator;
    }

    @Override
    boolean canRun() {
        boolean sessionVerified = appContainer.getSettingsStore().isValidSession();
        boolean needsLogin = appContainer.getSettingsStore().isLoginRequired();
        return !sessionVerified && !needsLogin;
    }

    @Override
    boolean execute() {
        // Returns false once the prompt has been shown, so no success is counted and the handler
        // goes on to dispatch. Because canRun was true, the chain does not fall through to the
        // later steps in this case.
        if (!appContainer.getSettingsStore().isBindSocialPromptShown()) {
            appContainer.getSettingsStore().setBindSocialPromptShown(true);
            navigator.openBindSocialAccount();
            return true;
        }
        return false;
    }
}
