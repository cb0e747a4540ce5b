/*
 * Shows a fixed string-resource toast through the controller's activity; onPostReported runs it on
 * the UI thread.
 */
package unnamed;

class ShowToastRunnable2 implements Runnable {
    final PostListController controller;

    ShowToastRunnable2(PostListController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activity.showToast(2131297267);
    }
}
