/*
 * Keeps a copy of a view on screen inside the nearest FrameLayout ancestor while the real view is
 * invisible, by calling the real view's own draw through a matrix. GhostViewCreator finds or adds
 * the ghost and counts its users in refCount. Attaching records the screen offset, installs a
 * pre-draw listener on the original and hides it; detaching undoes all three. The ghost is stored
 * as a tag on the original view, so a view has at most one attached ghost and later requests reuse
 * it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Draws a copy ("ghost") of a view through a transformation matrix while the original view
 * is kept invisible.
 */
@SuppressLint("ViewConstructor")
class GhostView extends View implements ViewTransition {

    final View view;
    /**
     * Number of createTransition calls not yet matched by endTransition; the ghost is removed from
     * its container once this reaches zero or below.
     */
    int refCount;
    ViewGroup parentGroup;
    View ghostedView;
    /**
     * Copied into matrix at the start of every onDraw, before the screen offset is added.
     */
    Matrix transform;

    /**
     * Offset from the ghost's screen position to the original view's untranslated screen position,
     * measured once on attach.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Scratch matrix reused by every onDraw, so drawing allocates no new Matrix per frame.
     */
    private final Matrix matrix = new Matrix();

    private final ViewTreeObserver.OnPreDrawListener preDrawListener =
            new TransitionPreDrawListener(this);

    GhostView(View view) {
        super(view.getContext());
        this.view = view;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tag is set before anything else, so getGhostView finds this ghost while it is
        // attached.
        setGhostView(view, this);

        final int[] parentLocation = new int[2];
        final int[] referenceLocation = new int[2];
        getLocationOnScreen(parentLocation);
        view.getLocationOnScreen(referenceLocation);
        // Removing the translation points the offset at the view's laid-out position: a ghost at
        // (0, 100) and a view drawn at (40, 260) with translationY 10 gives offset (40, 150).
        referenceLocation[0] -= view.getTranslationX();
        referenceLocation[1] -= view.getTranslationY();
        offsetX = referenceLocation[0] - parentLocation[0];
        offsetY = referenceLocation[1] - parentLocation[1];
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // The original is hidden only after the listener is installed, so from here on the ghost
        // does the drawing.
        view.setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes onAttachedToWindow: the listener is removed, the original is shown again, and the
        // tag is cleared so the next createTransition builds a new ghost.
        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        view.setVisibility(VISIBLE);
        setGhostView(view, null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        matrix.set(transform);
        // postTranslate applies the offset after the transform, so the offset is never scaled or
        // rotated by it.
        matrix.postTranslate(offsetX, offsetY);
        canvas.setMatrix(matrix);
        view.draw(canvas);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Keeps the pair exclusive: showing the ghost hides the original, and INVISIBLE or GONE on
        // the ghost shows the original again.
        view.setVisibility(visibility == VISIBLE ? INVISIBLE : VISIBLE);
    }

    @Override
    public void beginTransition(ViewGroup viewGroup, View ghostedView) {
        this.parentGroup = viewGroup;
        this.ghostedView = ghostedView;
    }


    private static void setGhostView(View view, GhostView ghostView) {
        view.setTag(TransitionResources.Ids.ghost_view, ghostView);
    }

    static GhostView getGhostView(View view) {
        return (GhostView) view.getTag(TransitionResources.Ids.ghost_view);
    }


    /**
     * Adds a ghost view for a view to the nearest {@link FrameLayout} ancestor and removes it
     * once every user has released it.
     */
    static class GhostViewCreator implements ViewTransition.TransitionCreator {

        @Override
        public ViewTransition createTransition(View view, ViewGroup parent, Matrix matrix) {
            // Reuses the ghost already tagged on the view, so a second caller only raises
            // refCount.
            GhostView ghostView = getGhostView(view);
            if (ghostView == null) {
                final FrameLayout frameLayout = findFrameLayout(parent);
                if (frameLayout == null) {
                    // Without a FrameLayout ancestor there is nowhere to add the ghost; the caller
                    // gets null and no count changes.
                    return null;
                }

                ghostView = new GhostView(view);
                frameLayout.addView(ghostView);
            }
            // Counts the first user of a freshly added ghost too, so a new ghost starts at 1.
            ghostView.refCount++;
            return ghostView;
        }

        @Override
        public void endTransition(View view) {
            GhostView ghostView = getGhostView(view);
            if (ghostView != null) {
                ghostView.refCount--;
                // Using <= also covers extra endTransition calls that push the count below zero.
                if (ghostView.refCount <= 0) {
                    ViewParent parent = ghostView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup container = (ViewGroup) parent;
                        container.endViewTransition(ghostView);
                        // Removing the attached ghost runs its onDetachedFromWindow, which shows
                        // the original again and clears the tag.
                        container.removeView(ghostView);
                    }
                }
            }
        }

        private static FrameLayout findFrameLayout(ViewGroup start) {
            ViewGroup current = start;
            // The search starts at the given group itself, so a FrameLayout parent is returned at
            // once; a parent that is not a ViewGroup, at the top of the tree, ends the search with
            // null.
            while (!(current instanceof FrameLayout)) {
                ViewParent parent = current.getParent();
                if (parent instanceof ViewGroup) {
                    current = (ViewGroup) parent;
                } else {
                    return null;
                }
            }
            return (FrameLayout) current;
        }
    }
}
