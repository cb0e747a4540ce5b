package unnamed;

import android.content.Context;

public class RewardLoader {
    private final GroupApiTaskController userProvider;

    final CoreDataController source;
    final RewardListPresenter list;
    RewardLoadListener listener;

    public RewardLoader(GroupApiTaskController userProvider, CoreDataController source, RewardListPresenter list) {
        this.userProvider = userProvider;
        this.source = source;
        this.list = list;
    }

    public void openActivity(Context context, String title, Class<?> classz) {
    }

    public void trackEvent(String label) {
        // Never forces the report. The label becomes the report's source.
        AdHelper.reportIfEligible(false, label);
    }

    public void load() {
        RewardLoadTask task = new RewardLoadTask(this);
        // Runs on BackgroundExecutor's executor instead of AsyncTask's default serial one.
        task.executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    public void setListener(RewardLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing the listener before a load finishes suppresses that load's onLoaded callback.
     */
    public void clearListener() {
        this.listener = null;
    }

    public interface RewardLoadListener {
        void onLoaded();
    }
}
