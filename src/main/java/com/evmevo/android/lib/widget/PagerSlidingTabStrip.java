/*
 * Builds one tab per adapter page in notifyDataSetChanged, as equally weighted children of a
 * single horizontal LinearLayout, each with a StripTabClickListener that holds its index.
 * PageListener, registered on the pager in setViewPager, tracks the page position and swipe
 * offset, redraws the indicator, centres the selected tab and forwards each callback to an
 * optional delegate. notifyDataSetChanged reads the pager's adapter, so setViewPager has to come
 * first. The static getters give other classes read access to the pager, the listeners and the
 * smooth-scroll flag.
 */
package com.evmevo.android.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StripTabClickListener;

/**
 * A row of tabs over a ViewPager, one per page, with a line under the selected tab. A tab shows
 * the adapter's own view when the adapter is a TabViewProvider, else the page title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * An adapter that makes its own tab views.
     */
    public interface TabViewProvider {
        View getTabView(int position, Context context);

        CharSequence getTabTitle(int position);
    }

    /**
     * Returns true to take a tab click; false lets the strip switch to that page.
     */
    public interface OnTabClickListener {
        boolean onTabClick(int position);
    }

    public interface TabEventListener {
        void onTabEvent(int event);
    }

    /**
     * Child index equals page index; onDraw and onPageSelected look tabs up by page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabClickListener tabClickListener;
    /**
     * Starts as a do-nothing instance, so getTabEventListener does not return null for a new
     * strip.
     */
    private TabEventListener tabEventListener = new TabEventListener() {
        @Override
        public void onTabEvent(int event) {
        }
    };
    private boolean smoothScroll = true;
    private int textColor = 0xFF666666;
    private int indicatorHeight;
    /**
     * The page whose tab the indicator starts from; during a swipe it is the left page of the
     * pair.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the swipe toward page currentPosition + 1.
     */
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the tab row to the strip's width, so the weights share all of it;
        // setWillNotDraw(false) is needed because a ViewGroup skips onDraw otherwise, and the
        // indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // 3dp in pixels, e.g. 9px at a density of 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(0xFF3F51B5);
    }

    public static OnTabClickListener getTabClickListener(PagerSlidingTabStrip strip) {
        return strip.tabClickListener;
    }

    public static ViewPager getPager(PagerSlidingTabStrip strip) {
        return strip.pager;
    }

    public static boolean isSmoothScroll(PagerSlidingTabStrip strip) {
        return strip.smoothScroll;
    }

    public static TabEventListener getTabEventListener(PagerSlidingTabStrip strip) {
        return strip.tabEventListener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The strip keeps this listener for itself; outside code uses setOnPageChangeListener,
        // which receives every event forwarded.
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so it must be called again after the adapter's count or
        // titles change.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            if (adapter instanceof TabViewProvider) {
                tab = ((TabViewProvider) adapter).getTabView(i, getContext());
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                tab = text;
            }
            tab.setFocusable(true);
            tab.setOnClickListener(new StripTabClickListener(this, i));
            // Zero width with weight 1 splits the row equally, e.g. 3 tabs in 900px get 300px
            // each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Marking the selected tab lets tab views change their look through selected-state
            // drawables and colours.
            tab.setSelected(i == currentPosition);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(textColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // While a swipe is under way the line slides toward the next tab.
        if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend of the two tabs' edges, e.g. a current left of 0, a next left of 300
            // and an offset of 0.25 give 75.
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        int height = getHeight();
        // The indicator fills the bottom indicatorHeight pixels under the chosen span.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the left page of the pair being swiped, and onDraw blends from it
            // toward the next tab by the offset.
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updateTabStyles();
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab: a tab at left 600 with width 200 in a 400px strip gives scrollX
                // 600 - 100 = 500; HorizontalScrollView clamps this to its range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
