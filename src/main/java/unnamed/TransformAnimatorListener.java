/*
 * Animator listener for a ChangeTransform animation of one view. Unless the run was cancelled, its
 * end either stores parentMatrix as the view's transition_transform tag, when includeParent is set
 * and ChangeTransform.a returns true for the transform, or clears both that tag and parent_matrix.
 * Every end then clears the view's animation matrix and calls callback.a. A pause stores
 * matrixProvider.a() the same way, and a resume passes the view to ChangeTransform.a.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.support.transition.ChangeTransform;
import android.view.View;

public class TransformAnimatorListener extends AnimatorListenerAdapter {

    final ChangeTransform transform;
    final boolean includeParent;
    final Matrix parentMatrix;
    final View view;
    final ChangeTransform.c callback;
    final ChangeTransform.b matrixProvider;

    /**
     * Owned by this listener and reused; applyMatrix copies values into it, so the tag never holds
     * the caller's matrix object.
     */
    private Matrix transformMatrix = new Matrix();

    /**
     * Animator also calls onAnimationEnd after a cancel, and this flag keeps that end from storing
     * or clearing the tags.
     */
    private boolean cancelled;

    public TransformAnimatorListener(ChangeTransform transform, boolean includeParent, Matrix parentMatrix, View view, ChangeTransform.c callback, ChangeTransform.b matrixProvider) {
        this.transform = transform;
        this.includeParent = includeParent;
        this.parentMatrix = parentMatrix;
        this.view = view;
        this.callback = callback;
        this.matrixProvider = matrixProvider;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            if (includeParent && ChangeTransform.a(this.transform)) {
                applyMatrix(this.parentMatrix);
            } else {
                view.setTag(ResourceIds.ids.transition_transform, null);
                view.setTag(ResourceIds.ids.parent_matrix, null);
            }
        }
        // Runs after a cancel as well as a normal end, so the view does not keep the animation
        // matrix either way.
        ViewHelper.setAnimationMatrix(this.view, null);
        callback.a(view);
    }

    @Override
    public void onAnimationPause(Animator animator) {
        applyMatrix(this.matrixProvider.a());
    }

    @Override
    public void onAnimationResume(Animator animator) {
        ChangeTransform.a(view);
    }

    private void applyMatrix(Matrix matrix) {
        this.transformMatrix.set(matrix);
        view.setTag(ResourceIds.ids.transition_transform, this.transformMatrix);
        callback.a(view);
    }

}
