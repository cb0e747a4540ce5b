/*
 * Abstract builder that appends setting rows to one LinearLayout in call order. Subclasses supply
 * the three row views. Headers, dividers and gaps are built in code. The setters only store
 * styling; styleRow applies it as each row is added, so it reaches only rows added after the
 * setter call. Several public methods are plain aliases of others: setFlags of setGravity, addItem
 * of the toggle addRow, addFlaggedRow of the plain addRow, addSwitchRow of addCustomRow. The
 * spacer, padding and icon methods all add an empty gap.
 */
package unnamed;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Appends the rows of a settings list to a LinearLayout. A row's type is its view id, so the click
 * listener and later lookups find it by type. Toggle rows take their state from the FeatureFlags;
 * a tap on one reaches the listener with the switch still showing the old state, then flips it.
 */
public abstract class SettingRowBuilder {
    private final LinearLayout container;
    private final FeatureFlags featureFlags;
    private final View.OnClickListener clickListener;
    private final LayoutInflater inflater;

    /**
     * Start padding added to each row; 0 leaves rows as laid out.
     */
    private int offset;
    /**
     * -1 marks the row gravity, orientation and background as unset; styleRow skips negative
     * values.
     */
    private int rowGravity = -1;
    private int rowOrientation = -1;
    private int rowBackground = -1;

    public SettingRowBuilder(LinearLayout container, FeatureFlags featureFlags, View.OnClickListener clickListener) {
        this.container = container;
        this.featureFlags = featureFlags;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(container.getContext());
        // Emptying the container first keeps a rebuild from stacking a second copy of every row.
        container.removeAllViews();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public abstract View createItemView();

    public abstract View createButtonView();

    public abstract View createToggleView();

    // Layout of each row: the list itself stays as its layout lays it out, one row below another

    public void setOrientation(int orientation) {
        this.rowOrientation = orientation;
    }

    public void setGravity(int gravity) {
        this.rowGravity = gravity;
    }

    /**
     * Gravity of each row's content.
     */
    public void setFlags(int gravity) {
        this.rowGravity = gravity;
    }

    /**
     * Start padding of each row, in pixels.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Background drawable of each row; 0 for none.
     */
    public void setRowBackground(int resId) {
        this.rowBackground = resId;
    }

    // Rows

    public void addHeader(String title) {
        TextView header = new TextView(container.getContext());
        header.setText(title);
        header.setAllCaps(true);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // dp(16) at density 2.0 gives 32 px. With offset 10 the header's start padding is 42 px
        // and its bottom padding dp(8) is 16 px.
        int padding = dp(16);
        header.setPadding(padding + offset, padding, padding, dp(8));
        container.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addDivider() {
        View divider = new View(container.getContext());
        // A 1 px full-width line in black at alpha 0x1f.
        divider.setBackgroundColor(0x1f000000);
        container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void addSectionBreak() {
        addDivider();
    }

    public void addSpacer() {
        addGap(dp(16));
    }

    public void addSpacer(int dimenRes) {
        addGap(container.getResources().getDimensionPixelSize(dimenRes));
    }

    public void addPadding(int dimenRes) {
        addGap(container.getResources().getDimensionPixelSize(dimenRes));
    }

    public void addIcon(int dimenRes) {
        addGap(container.getResources().getDimensionPixelSize(dimenRes));
    }

    /**
     * A toggle row.
     */
    public void addRow(int type, String title, String subtitle) {
        final View row = createToggleView();
        bindTexts(row, title, subtitle);
        SwitchCompat switchView = getSwitch(row);
        // With no FeatureFlags the switch starts unchecked.
        switchView.setChecked(featureFlags != null && featureFlags.isSettingEnabled(type));
        // The switch takes no taps or focus of its own, so a tap lands on the row and the row's
        // listener flips the switch.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        addClickableRow(row, type, true);
    }

    public void addItem(int type, String title, String subtitle) {
        addRow(type, title, subtitle);
    }

    /**
     * A plain row; flagged rows are shown as buttons.
     */
    public void addRow(int type, String title, String subtitle, boolean flagged) {
        // Flagged rows use the button view, others the plain item view.
        View row = flagged ? createButtonView() : createItemView();
        bindTexts(row, title, subtitle);
        addClickableRow(row, type, false);
    }

    public void addFlaggedRow(int type, String title, String subtitle, boolean flagged) {
        addRow(type, title, subtitle, flagged);
    }

    /**
     * A row holding the given view beside its title; it reacts to taps only when clickable.
     */
    public void addCustomRow(int type, String title, String subtitle, View custom, boolean clickable) {
        View row = createItemView();
        bindTexts(row, title, subtitle);
        ViewGroup slot = (ViewGroup) row.findViewById(R.id.settings_row_custom);
        // The custom view is added only when the row layout has the slot; otherwise it is dropped
        // and the row shows just its texts.
        if (slot != null && custom != null) {
            slot.setVisibility(View.VISIBLE);
            slot.addView(custom);
        }
        if (clickable) {
            addClickableRow(row, type, false);
        } else {
            // A non-clickable row still gets its type as id and the row styling, but no click
            // listener.
            row.setId(type);
            styleRow(row);
            container.addView(row);
        }
    }

    public void addSwitchRow(int type, String title, String subtitle, View switchRow, boolean clickable) {
        addCustomRow(type, title, subtitle, switchRow, clickable);
    }

    public SwitchCompat getSwitch(View row) {
        return (SwitchCompat) row.findViewById(R.id.settings_row_switch);
    }

    private void addClickableRow(final View row, int type, final boolean toggle) {
        // The id is the row type, so the shared listener can tell rows apart by v.getId().
        row.setId(type);
        styleRow(row);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the toggle, so it must invert isChecked() to learn the
                // new state.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (toggle) {
                    getSwitch(row).toggle();
                }
            }
        });
        container.addView(row);
    }

    private void styleRow(View row) {
        // The offset is added to the row's own start padding: 16 px padding with offset 24 becomes
        // 40 px.
        if (offset != 0) {
            row.setPaddingRelative(row.getPaddingStart() + offset, row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());
        }
        // A background of 0 passes this check and clears the row's background.
        if (rowBackground >= 0) {
            row.setBackgroundResource(rowBackground);
        }
        // Gravity and orientation apply only to rows whose root is a LinearLayout.
        if (rowGravity >= 0 && row instanceof LinearLayout) {
            ((LinearLayout) row).setGravity(rowGravity);
        }
        if (rowOrientation >= 0 && row instanceof LinearLayout) {
            ((LinearLayout) row).setOrientation(rowOrientation);
        }
    }

    private void bindTexts(View row, String title, String subtitle) {
        TextView titleView = (TextView) row.findViewById(R.id.settings_row_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView subtitleView = (TextView) row.findViewById(R.id.settings_row_subtitle);
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            // A null or empty subtitle hides its view, so the title stands alone.
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    private void addGap(int size) {
        View gap = new View(container.getContext());
        // The gap runs along the container: in a vertical container of size 32 it is full width
        // and 32 px tall, and in a horizontal one 32 px wide and full height.
        boolean horizontal = container.getOrientation() == LinearLayout.HORIZONTAL;
        container.addView(gap, new LinearLayout.LayoutParams(horizontal ? size : ViewGroup.LayoutParams.MATCH_PARENT,
                horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : size));
    }

    private int dp(int value) {
        // Converts dp to px with rounding: 16 dp at density 1.5 gives 24 px.
        return Math.round(value * container.getResources().getDisplayMetrics().density);
    }
}
