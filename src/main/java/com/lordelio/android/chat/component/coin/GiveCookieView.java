/*
 * Gift view that shows the cookie cost for one user inside a CoordinatorLayout. collapse and
 * expand scale the whole view down to nothing or up from nothing over 200 ms, and refreshView
 * settles scale and visibility from the hiding flag. The nested GiveCookieBehavior moves the view
 * up out of the way of overlapping snackbars, and collapses or expands it as an anchored
 * AppBarLayout scrolls.
 */
package com.lordelio.android.chat.component.coin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.lordelio.android.chat.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollapsiblePresenter;
import unnamed.GiveCookieAnimationUpdateListener;
import unnamed.GiveCookieHideAnimatorListener;
import unnamed.GiveCookieResetAnimatorListener;
import unnamed.GiveCookieSpringListener;
import unnamed.GiveCookieTouchListener;
import unnamed.GiveCookieViewUpdateRunnable;
import unnamed.GiveCookieVisibilityListener;
import com.plattysoft.leonids.ParticleSystem;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import unnamed.ViewUtils;

public class GiveCookieView extends FrameLayout implements CollapsiblePresenter.CollapsibleView {

    /**
     * Duration in ms of the toggle fade; expand and collapse use their own 200 ms.
     */
    private int animDuration;

    private View contentView;
    private View iconView;
    private TextView costText;

    private String userId;
    private int cost;
    private int dimension;
    /**
     * Only the value 3, set through the static setState, lets toggle run its fade.
     */
    private int state = 0;
    /**
     * True from a collapse until the next expand; refreshView reads it to choose GONE or VISIBLE.
     */
    private boolean hiding;

    private ArrayList<ParticleSystem> items;

    private Runnable hideRunnable = new GiveCookieViewUpdateRunnable(this);

    private Spring spring;

    public GiveCookieView(Context context) {
        super(context);
        initView();
    }

    public GiveCookieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiveCookieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setUserId(String id) {
        this.userId = id;
    }

    public void setCost(int cost) {
        // costText is set in initView, which every constructor runs, so it is not null here.
        costText.setText(String.format(getResources().getString(R.string.coin_give_cookie_x), String.valueOf(cost)));
        this.cost = cost;
    }

    @Override
    public boolean isExpanded() {
        // Based on visibility, so while the shrink animation runs the view still counts as
        // expanded until its visibility changes.
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Once a scale animation ends: back to full size, and hidden or shown as the last collapse or
     * expand asked.
     */
    @Override
    public void refreshView() {
        setScaleX(1.f);
        setScaleY(1.f);
        setVisibility(hiding ? View.GONE : View.VISIBLE);
    }

    // accessors used by the touch and icon animation listeners
    public static Spring getSpring(GiveCookieView view) {
        return view.spring;
    }

    public static String getUserId(GiveCookieView view) {
        return view.userId;
    }

    public static void setState(GiveCookieView view, int state) {
        view.state = state;
    }

    public static View getIconView(GiveCookieView view) {
        return view.iconView;
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {

    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    @Override
    public void release() {
        if(items != null) items.clear();
        // The spring is destroyed here, so the view is not meant to animate after release.
        spring.destroy();
    }

    private void initView() {
        // attachToRoot is true, so the returned root is this view and the lookups search its
        // inflated children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ll_gift_container, this, true);
        contentView = rootView.findViewById(R.id.gift_content);
        iconView = rootView.findViewById(R.id.gift_icon_container);
        costText = (TextView) rootView.findViewById(R.id.gift_text);

        dimension = getResources().getDimensionPixelSize(R.dimen.gift_size);
        animDuration = 300;

        // Each view gets its own SpringSystem; the spring listener and the touch listener both
        // hold this view.
        this.spring = SpringSystem.create().createSpring().addListener(new GiveCookieSpringListener(this));
        this.setOnTouchListener(new GiveCookieTouchListener(this));
        this.items = new ArrayList<>();
    }

    @Override
    public void collapse() {
        // hiding is set before the check, so collapsing an already hidden view still records the
        // request; the wasHiding guard keeps repeated calls during a running shrink from
        // restarting it.
        final boolean wasHiding = hiding;
        hiding = true;
        if (!wasHiding && getVisibility() == View.VISIBLE) {
            // Both pivots use the same dimension resource, and scale is reset to 1 before
            // shrinking to 0.
            setPivotX(getResources().getDimensionPixelSize(2131427600));
            setPivotY(getResources().getDimensionPixelSize(2131427600));
            setScaleX(1.f);
            setScaleY(1.f);
            animate().scaleX(0.f).scaleY(0.f).setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new GiveCookieHideAnimatorListener(this))
                    .start();
        }
    }

    @Override
    public void expand() {
        // Cleared first, so a later refreshView keeps the view shown.
        hiding = false;
        // Only a view that is not VISIBLE animates; it is made visible at scale 0 so the grow
        // starts from nothing.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            setPivotX(getResources().getDimensionPixelSize(2131427600));
            setPivotY(getResources().getDimensionPixelSize(2131427600));
            setScaleX(0.f);
            setScaleY(0.f);
            animate().scaleX(1.f).scaleY(1.f).setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new GiveCookieResetAnimatorListener(this))
                    .start();
        }
    }

    @Override
    public void toggle() {
        // Runs only in state 3: the content fades in from transparent while the icon fades out and
        // halves in width about a pivot dimension pixels from its left.
        if (3 == state) {
            contentView.setAlpha(0.0f);
            contentView.setVisibility(View.VISIBLE);
            // setListener(null) drops any listener left on the content view's reused
            // ViewPropertyAnimator.
            contentView.animate().alpha(1.0f).setDuration(animDuration).setListener(null).start();

            iconView.setAlpha(1.0f);
            iconView.setScaleX(1.f);
            iconView.setPivotX(dimension);
            iconView.animate().alpha(0.0f).scaleX(0.5f).setDuration(animDuration)
                    .setListener(new GiveCookieVisibilityListener(this)).start();
        }
    }

    /**
     * Behavior that moves the view above snackbars and ties its collapsed state to an anchored app
     * bar; lastOffset, animator and childRect are per-behavior state reused across callbacks.
     */
    public static class GiveCookieBehavior extends CoordinatorLayout.Behavior<GiveCookieView> {

        private static final boolean supportsSnackbar;

        static {
            supportsSnackbar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        }

        private float lastOffset;
        private ValueAnimator animator;
        private Rect childRect;

        public GiveCookieBehavior() {
            super();
        }

        public GiveCookieBehavior(Context context, AttributeSet attrs) {
            super();
        }

        @Override
        public boolean layoutDependsOn(final CoordinatorLayout parent, final GiveCookieView child, final View dependency) {
            // Only snackbars are declared here; an app bar still reaches onDependentViewChanged
            // and onLayoutChild when it is the child's anchor, which CoordinatorLayout also counts
            // as a dependency.
            return supportsSnackbar && (dependency instanceof Snackbar.SnackbarLayout);
        }

        @Override
        public boolean onDependentViewChanged(final CoordinatorLayout parent, final GiveCookieView child, final View dependency) {
            if (dependency instanceof Snackbar.SnackbarLayout) {
                animateSnackbar(parent, child);
            } else if (dependency instanceof AppBarLayout) {
                updateForAppBar(parent, (AppBarLayout) dependency, child);
            }
            // False, because the child's layout position is not changed, only its translation and
            // scale.
            return false;
        }

        /**
         * Returns true only when the child is anchored to this app bar. It then
         * collapses once the app bar's bottom, in parent coordinates, reaches its minimum visible
         * height, e.g. bottom 120 px against a minimum of 168 px.
         */
        private boolean updateForAppBar(final CoordinatorLayout parent, final AppBarLayout dependency, final GiveCookieView child) {
            final boolean updated;
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            if (lp.getAnchorId() != dependency.getId()) {
                updated = false;
            } else {
                if (childRect == null) {
                    childRect = new Rect();
                }

                final Rect r = childRect;
                // r becomes the app bar's bounds in parent coordinates, including scroll offsets
                // and transforms.
                getDescendantRect(parent, dependency, r);
                if (r.bottom <= getMinHeight(dependency)) {
                    child.collapse();
                } else {
                    child.expand();
                }
                updated = true;
            }
            return updated;
        }

        private void animateSnackbar(final CoordinatorLayout parent, final GiveCookieView child) {
            // An invisible child is skipped and lastOffset is left as it was, so the next visible
            // call compares against the old value.
            if (child.getVisibility() != View.VISIBLE) return;

            final float targetTranslation = getTargetTranslation(parent, child);
            // An unchanged target does nothing, so repeated dependency callbacks for the same
            // snackbar position have no effect.
            if (lastOffset != targetTranslation) {
                final float currentTranslation = ViewUtils.getTranslationY(child);
                // A running animation is cancelled so the new one starts from the current
                // translation.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }

                // Jumps larger than two thirds of the child's height are animated and smaller ones
                // applied at once; e.g. height 150 gives a threshold of 100.05, so a 144 px
                // snackbar appearing is animated.
                if (Math.abs(currentTranslation - targetTranslation) > (child.getHeight() * 0.667f)) {
                    if (animator == null) {
                        // Created once and reused; only its float range changes on later runs.
                        animator = new ValueAnimator();
                        animator.setInterpolator(new FastOutSlowInInterpolator());
                        animator.addUpdateListener(new GiveCookieAnimationUpdateListener(this, child));
                    }
                    animator.setFloatValues(currentTranslation, targetTranslation);
                    animator.start();
                } else {
                    ViewUtils.setTranslationY(child, targetTranslation);
                }
                lastOffset = targetTranslation;
            }
        }

        // helpers

        private float getTargetTranslation(final CoordinatorLayout parent, final GiveCookieView child) {
            // Starts at 0 and only decreases, so with no overlapping snackbar the view sits at its
            // layout position; e.g. a 144 px snackbar at translationY 40 gives -104.
            float minOffset = 0.f;
            final List<View> dependencies = parent.getDependencies(child);
            for (int i = 0, size = dependencies.size(); i < size; i++) {
                final View view = dependencies.get(i);
                if (view instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(child, view)) {
                    minOffset = Math.min(minOffset, ViewUtils.getTranslationY(view) - view.getHeight());
                }
            }
            return minOffset;
        }

        @Override
        public boolean onLayoutChild(final CoordinatorLayout parent, final GiveCookieView child, final int layoutDirection) {
            // Before normal layout, the collapsed state is synced to the first anchored app bar;
            // updateForAppBar returns true only for the anchor, which ends the loop.
            final List<View> dependencies = parent.getDependencies(child);
            for (int i = 0, count = dependencies.size(); i < count; i++) {
                View dependency = dependencies.get(i);
                if (dependency instanceof AppBarLayout
                        && updateForAppBar(parent, (AppBarLayout) dependency, child)) {
                    break;
                }
            }
            parent.onLayoutChild(child, layoutDirection);
            // True tells the parent this behavior has laid out the child.
            return true;
        }

        private static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
            out.set(0, 0, descendant.getWidth(), descendant.getHeight());
            transformRect(parent, descendant, out);
        }

        /**
         * Rounds by adding 0.5 and truncating, e.g. 119.6 becomes 120; truncation is toward zero,
         * so negative values round differently.
         */
        private static void transformRect(final ViewGroup parent, final View child, final Rect rect) {
            Matrix matrix = new Matrix();
            concatMatrixToAncestor(parent, child, matrix);
            RectF rec = new RectF();
            rec.set(rect);
            matrix.mapRect(rec);
            rect.set((int) (rec.left + 0.5f),
                    (int) (rec.top + 0.5f),
                    (int) (rec.right + 0.5f),
                    (int) (rec.bottom + 0.5f)
            );
        }

        private static void concatMatrixToAncestor(final ViewParent parent, final View child, final Matrix matrix) {
            // Recurses up to just below parent first, so outer translations and scroll offsets are
            // concatenated before the child's own position and matrix; the result maps child-local
            // points into parent coordinates.
            ViewParent viewParent = child.getParent();
            if (viewParent instanceof View && viewParent != parent) {
                View parentView = (View) viewParent;
                concatMatrixToAncestor(parent, parentView, matrix);
                matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
            }
            matrix.preTranslate(child.getLeft(), child.getTop());
            if (!child.getMatrix().isIdentity()) {
                matrix.preConcat(child.getMatrix());
            }
        }

        private static int getMinHeight(AppBarLayout appBarLayout) {
            try {
                // getMethod finds only public methods; on any of the three failures the error is
                // logged and 0 is returned, so the child then collapses only once the app bar's
                // bottom reaches 0 or less.
                Method getMinHeightForVisibleOverlappingContentMethod = AppBarLayout.class.getMethod("getMinimumHeightForVisibleOverlappingContent");
                getMinHeightForVisibleOverlappingContentMethod.setAccessible(true);
                return (Integer) getMinHeightForVisibleOverlappingContentMethod.invoke(appBarLayout);
            } catch (InvocationTargetException e) {
                Log.e(GiveCookieBehavior.class.getName(), e.getMessage(), e);
            } catch (NoSuchMethodException e) {
                Log.e(GiveCookieBehavior.class.getName(), e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e(GiveCookieBehavior.class.getName(), e.getMessage(), e);
            }
            return 0;
        }

    }


}
