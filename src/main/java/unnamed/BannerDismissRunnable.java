/*
 * Posted on the banner root view; when the delay expires it asks the builder to report a close.
 */
package unnamed;

class BannerDismissRunnable implements Runnable {

    final BannerBuilder banner;

    BannerDismissRunnable(BannerBuilder banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.dismiss();
    }
}
