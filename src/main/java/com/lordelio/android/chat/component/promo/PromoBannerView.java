/*
 * Shows a swipeable promo banner: a ViewPager whose adapter comes from PromoBannerPresenter, with
 * a page indicator and optional timed auto-rotation. The view starts hidden; setPresenter wires
 * the adapter, the indicator, a data observer and a page listener. Rotation is then driven by
 * posting rotateRunnable after rotateInterval milliseconds while rotating is true, and
 * stopRotation cancels it.
 */
package com.lordelio.android.chat.component.promo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.lib.widget.FixedRatioFrameLayout;

import unnamed.BasePresenter;
import unnamed.PromoBannerPresenter;
import unnamed.PromoBannerDataObserver;
import unnamed.PromoBannerPageListener;
import unnamed.PromoBannerAutoScroll;
import unnamed.ViewFinder;
import unnamed.BannerIndicator;
import android.databinding.ViewDataBinding;

public class PromoBannerView extends FixedRatioFrameLayout implements PromoBannerPresenter.PromoBannerContract {

    /**
     * Delay in milliseconds between automatic page turns; stays 0 until setRotateInterval is
     * called.
     */
    private long rotateInterval;

    private boolean rotating;

    private ViewPager viewPager;
    private BannerIndicator pageIndicator;
    private Runnable rotateRunnable = new PromoBannerAutoScroll(this);

    // Accessors used by the helper listener classes
    public static void refreshIndicator(PromoBannerView view) {
        view.updateIndicatorVisibility();
    }

    public static boolean isRotating(PromoBannerView view) {
        return view.rotating;
    }

    public static Runnable getRotateRunnable(PromoBannerView view) {
        return view.rotateRunnable;
    }

    public static long getRotateInterval(PromoBannerView view) {
        return view.rotateInterval;
    }

    public static ViewPager getViewPager(PromoBannerView view) {
        return view.viewPager;
    }

    public PromoBannerView(Context context) {
        super(context);
        initViews();
    }

    public PromoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_promo_banner, this, true);

        viewPager = (ViewPager) ViewFinder.findView(this, R.id.viewPager);
        pageIndicator = (BannerIndicator) ViewFinder.findView(this, R.id.pageIndicator);

        // Starts GONE; nothing in this class makes it visible again.
        setVisibility(View.GONE);
    }

    @Override
    public void setRotateInterval(long rotateInterval) {
        this.rotateInterval = rotateInterval;
    }

    @Override
    public void startRotation() {
        // The flag stops repeated calls from queuing the runnable more than once; only the first
        // call after a stop posts it.
        if (!rotating) {
            rotating = true;
            postDelayed(rotateRunnable, rotateInterval);
        }
    }

    @Override
    public void stopRotation() {
        if (rotating) {
            rotating = false;
            // Removes any pending post, so an auto-scroll queued before the stop does not fire.
            removeCallbacks(rotateRunnable);
        }
    }

    @Override
    public <V extends BasePresenter.PresenterView> void setPresenter(BasePresenter<V> presenter) {
        // The cast is unconditional, so only a PromoBannerPresenter may be passed.
        PromoBannerPresenter promoPresenter = (PromoBannerPresenter) presenter;
        viewPager.setAdapter(promoPresenter.createAdapter(getContext()));
        pageIndicator.setViewPager(viewPager);

        // The direct call below sets the indicator for the initial page count.
        viewPager.getAdapter().registerDataSetObserver(new PromoBannerDataObserver(PromoBannerView.this));
        updateIndicatorVisibility();

        viewPager.addOnPageChangeListener(new PromoBannerPageListener(this, promoPresenter));
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    private void updateIndicatorVisibility() {
        View indicatorView = (View) pageIndicator;
        // With zero or one page there is nothing to switch between, so the indicator is hidden but
        // keeps its space; three pages, for example, make it visible. An adapter must already be
        // set, which setPresenter does.
        if (viewPager.getAdapter().getCount() <= 1) {
            indicatorView.setVisibility(View.INVISIBLE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
        }
    }
}
