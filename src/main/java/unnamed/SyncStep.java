package unnamed;

/**
 * Chain step: run() executes this step when canRun() holds, otherwise hands off to the next step.
 */
public abstract class SyncStep {
    // Number of successful step runs across all instances
    private static long successCount = 0;
    volatile boolean succeeded;

    // Step to try when this one can't run
    private SyncStep nextStep;

    AocSettings account;
    AppController appContainer;

    public SyncStep(AocSettings account, AppController appContainer) {
        this.account = account;
        this.appContainer = appContainer;
    }

    public void setNextStep(SyncStep nextStep) {
        this.nextStep = nextStep;
    }

    public boolean run() {
        // If our preconditions aren't satisfied, skip to the next step
        if (!canRun()) {
            if (nextStep != null) {
                nextStep.run();
            }
            // When skipped, this returns this step's own last result, not the next step's; callers
            // compare getSuccessCount() snapshots instead.
            return succeeded;
        }
        succeeded = execute();
        if (succeeded) {
            // Shared by all instances and chains, so a success anywhere shows up in every
            // snapshot.
            successCount++;
        }
        return succeeded;
    }

    public static long getSuccessCount() {
        return successCount;
    }

    abstract boolean canRun();
    abstract boolean execute();

}
