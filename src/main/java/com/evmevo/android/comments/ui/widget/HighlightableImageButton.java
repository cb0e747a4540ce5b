/*
 * Adds a custom highlighted drawable state to an image button. setHighlighted changes a flag and
 * asks for a state refresh, and onCreateDrawableState then merges the extra state into the array
 * so that state-list drawables can react to it.
 */
package com.evmevo.android.comments.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import unnamed.AppResources;

public class HighlightableImageButton extends ImageButton {
    private static final int[] HIGHLIGHTED_STATE_SET = {AppResources.attr.state_highlighted};
    private boolean highlighted = false;

    public HighlightableImageButton(Context context) {
        super(context);
    }

    public HighlightableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (highlighted) {
            // Asks for one extra slot, because mergeDrawableStates needs free room in the array
            // for the single highlighted state.
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, HIGHLIGHTED_STATE_SET);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean value) {
        // Skips the refresh when the value is unchanged, so repeated calls with the same value
        // rebuild no state.
        if (highlighted != value) {
            highlighted = value;
            refreshDrawableState();
        }
    }
}
