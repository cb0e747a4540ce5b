/*
 * Listens to the banner's pager: each selected page is reported to the presenter for view tracking
 * and restarts the rotation delay. An idle state reached without settling on the first or last
 * page jumps to the other end.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.lordelio.android.chat.component.promo.PromoBannerView;

public class PromoBannerPageListener implements ViewPager.OnPageChangeListener {

    final PromoBannerView banner;
    final PromoBannerPresenter presenter;
    private int scrollState;
    private boolean skipNext;

    public PromoBannerPageListener(PromoBannerView banner, PromoBannerPresenter presenter) {
        this.banner = banner;
        this.presenter = presenter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        presenter.trackView(position);
        if (PromoBannerView.isRotating(banner)) {
            // Removing the callback before posting it restarts the countdown, so rotation waits a
            // full interval after any page change, manual or automatic.
            banner.removeCallbacks(PromoBannerView.getRotateRunnable(banner));
            banner.postDelayed(PromoBannerView.getRotateRunnable(banner), PromoBannerView.getRotateInterval(banner));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (PromoBannerView.getViewPager(banner).getAdapter().getCount() <= 1) {
            return;
        }

        // An idle state reached after settling is skipped, so the wrap runs only when the pager
        // goes idle straight from another state, such as dragging.
        if (scrollState != ViewPager.SCROLL_STATE_SETTLING) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (!skipNext) {
                    if (PromoBannerView.getViewPager(banner).getCurrentItem() == 0) {
                        PromoBannerView.getViewPager(banner).setCurrentItem(PromoBannerView.getViewPager(banner).getAdapter().getCount() - 1, true);
                    } else if (PromoBannerView.getViewPager(banner).getCurrentItem() == PromoBannerView.getViewPager(banner).getAdapter().getCount() - 1) {
                        PromoBannerView.getViewPager(banner).setCurrentItem(0, true);
                    }
                    // After a wrap, the next qualifying idle is ignored once, and then skipNext
                    // resets.
                    skipNext = true;
                } else {
                    skipNext = false;
                }
            }
        }

        scrollState = state;

    }
}
