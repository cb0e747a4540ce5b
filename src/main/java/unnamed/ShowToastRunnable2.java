package unnamed;

/**
 * Shows the report-success toast through the activity.
 */
class ShowToastRunnable2 implements Runnable {
    final PostListController fragment;

    ShowToastRunnable2(PostListController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.showToast(2131297267);
    }
}
