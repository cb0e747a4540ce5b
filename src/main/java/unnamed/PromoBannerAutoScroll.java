/*
 * Advances the banner's pager by one page per run, wrapping from the last page to the first: with
 * 3 pages, index 2 goes to 0. A banner with one page or none stays put, and any exception is
 * swallowed.
 */
package unnamed;

import com.lordelio.android.chat.component.promo.PromoBannerView;

/**
 * PromoBannerAutoScroll
 */
public class PromoBannerAutoScroll implements Runnable {

    final PromoBannerView banner;

    public PromoBannerAutoScroll(PromoBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        try {
            int pageCount = PromoBannerView.getViewPager(banner).getAdapter().getCount();
            if (pageCount <= 1) {
                return;
            }
            int currentIndex = PromoBannerView.getViewPager(banner).getCurrentItem();
            PromoBannerView.getViewPager(banner).setCurrentItem(currentIndex == pageCount - 1 ? 0 : currentIndex + 1);
        } catch (Exception _ignore) {
            // .noop
        }
    }
}
