/*
 * Runnable wrapper that lets requestInvalidateToken clear the controller's stored token on a
 * separate thread.
 */
package unnamed;

class ClearTokenRunnable implements Runnable {
    final GplusController controller;

    ClearTokenRunnable(GplusController controller) {
        this.controller = controller;
    }

    public void run() {
        controller.clearLastStoreToken();
    }
}
