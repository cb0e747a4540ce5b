/*
 * Builds in code a horizontally centred indeterminate spinner tinted with a semi-transparent
 * primary colour and padded down from the top edge, with no layout file.
 */
package com.lordelio.android.chat.component.group.postlist.country;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lordelio.android.chat.R;

public class SimpleLoadingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the context from container, so the fragment must be added into a parent view.
        Context context = container.getContext();
        // Sizes are converted from dp to pixels by screen density, e.g. at density 2.0 the padding
        // is 16px, the top padding 112px and the spinner 72px square.
        final int PADDING = dpToPx(8, context.getResources());
        final int TOP_PADDING = dpToPx(56, context.getResources());
        final int SIZE_DP = 36;
        final int SIZE = dpToPx(SIZE_DP, context.getResources());

        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        int color = context.getResources().getColor(R.color.PrimaryColor);
        int alpha = 100;
        // Alpha 100 out of 255 keeps the primary colour's RGB at about 39% opacity.
        int semiTransparentColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        // SRC_IN replaces the drawable's colours with the tint while keeping its shape.
        bar.getIndeterminateDrawable().setColorFilter(semiTransparentColor, PorterDuff.Mode.SRC_IN);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(PADDING, TOP_PADDING, PADDING, PADDING);
        layout.addView(bar, new LinearLayout.LayoutParams(SIZE, SIZE));
        return layout;

    }

    private static final int dpToPx(float dp, Resources resources) {
        // The cast truncates, e.g. 8dp at density 1.33 gives 10.64 and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
