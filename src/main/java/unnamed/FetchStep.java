/*
 * Last step of the sync chain. It opens the user's own profile on the very first check, when no
 * profile-check time is stored yet, or when the basic-profile flag is set and the profile is still
 * incomplete. Its execute work matches the connect step's.
 */
package unnamed;

public class FetchStep extends SyncStep {
    private AppNavigator navigator;

    public FetchStep(AocSettings account, AppController appContainer, AppNavigator navigator) {
        super(account, appContainer);
        this.navigator = navigator;
    }

    @Override
    boolean canRun() {
        // A stored time of 0 means no profile step has executed yet. This step and the connect
        // step both store the current time when they execute, so this branch holds only until the
        // first of them runs.
        boolean firstRun = account.getCheckProfileOnce() == 0L;
        boolean inChat = account.isCheckBasicProfile();
        boolean notFetched = !appContainer.getSettingsStore().isProfileComplete();
        // The first-run case does not depend on the flag or the profile state, e.g. a fresh
        // install with a complete profile still opens the profile once.
        return firstRun || (inChat && notFetched);
    }

    @Override
    boolean execute() {
        account.setCheckProfileOnce(Clock.now());
        account.setCheckBasicProfile(false);
        String userId = appContainer.getSettingsStore().getUserIdOrNull();
        navigator.openProfile(userId, "", true, true);
        return true;
    }
}
