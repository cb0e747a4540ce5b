/*
 * Flag adapter that shows one placeholder layout, switching it between an empty state with a label
 * and optional action button and a loading state with a container of sample rows. Builder copies
 * its settings into a private Config; onCreateViewHolder inflates that layout and builds the click
 * listener, and onBindViewHolder hands listener, config and the isLoading flag to the holder.
 * setLoadingState updates the visible flag inherited from FlagAdapter and isLoading, notifying
 * only on a change.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class PlaceholderAdapter extends FlagAdapter {

    /**
     * Chooses which container bind shows; changed only through setLoadingState.
     */
    private boolean isLoading;
    private Config config;
    /**
     * Rebuilt on each onCreateViewHolder from config.action, then given to every holder at bind
     * time.
     */
    private View.OnClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // layoutId stays -1 unless the builder set it, so building without setLayoutId fails here
        // when the first holder is created.
        if (config.layoutId == -1) {
            throw new IllegalArgumentException("Layout Id cannot be -1");
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(config.layoutId, viewGroup, false);
        // Sample rows are added only when an item layout was configured; the inflated layout must
        // then contain the loading container.
        if (config.itemLayoutId != -1) {
            addLoadingRows(view, config);
        }

        clickListener = new ActionClickListener(config.action);

        return new PlaceholderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderAdapter.BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ((PlaceholderViewHolder) viewHolder).bind(clickListener, config, isLoading);
    }

    static class PlaceholderViewHolder extends ViewHolderAdapter.BaseViewHolder {

        View emptyContainer;
        ViewGroup loadingContainer;
        TextView actionButton, textLabel;
        Animation loadingAnimation;

        public PlaceholderViewHolder(View view) {
            super(view);
            // The animation is loaded once per holder and reused across binds; the label and both
            // containers may be absent from the layout, but the action button is used without a
            // null check.
            loadingAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.blitz_infinite_fade_in_fade_out);
            emptyContainer = view.findViewById(R.id.blitz_placeholder_empty_container);
            loadingContainer = (ViewGroup) view.findViewById(R.id.blitz_placeholder_loading_container);
            textLabel = (TextView) view.findViewById(R.id.blitz_placeholder_text_label);
            actionButton = (TextView) view.findViewById(R.id.blitz_placeholder_action_button);
        }

        public void bind(View.OnClickListener clickListener, Config config, boolean isLoading) {
            if (textLabel != null) {
                textLabel.setText(config.text);
            }
            // An empty or null button text hides the button with GONE, so it takes no space.
            if (TextUtils.isEmpty(config.buttonText)) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(config.buttonText);
            }
            // The listener is set even when the button is hidden.
            actionButton.setOnClickListener(clickListener);

            // Exactly one of the two containers is shown; the loading one starts the holder's
            // animation, and clearAnimation stops it when leaving that state.
            if (isLoading) {
                if (emptyContainer != null) {
                    emptyContainer.setVisibility(View.GONE);
                }
                if (loadingContainer != null) {
                    loadingContainer.setVisibility(View.VISIBLE);
                    loadingContainer.startAnimation(loadingAnimation);
                }
            } else {
                if (emptyContainer != null) {
                    emptyContainer.setVisibility(View.VISIBLE);
                }
                if (loadingContainer != null) {
                    loadingContainer.setVisibility(View.GONE);
                    loadingContainer.clearAnimation();
                }
            }
        }
    }

    private View addLoadingRows(final View view, final Config config) {

        ViewGroup loadingContainer = (ViewGroup) view.findViewById(R.id.blitz_placeholder_loading_container);
        // Five copies of the item layout are inflated with the container as parent but not
        // attached, so each gets the container's layout params before addView.
        for (int i = 0; i < 5; i++) {
            View child =
                    LayoutInflater.from(view.getContext()).inflate(config.itemLayoutId, loadingContainer, false);
            loadingContainer.addView(child);
        }
        return loadingContainer;
    }

    public void setLoadingState(boolean isVisible, boolean isLoading) {
        // Repeating the current pair, such as (true, false) twice, triggers no dataset change.
        if (this.visible != isVisible || this.isLoading != isLoading) {
            this.visible = isVisible;
            this.isLoading = isLoading;
            notifyDataSetChanged();
        }
    }

    static class ActionClickListener implements View.OnClickListener {

        private PlaceholderAction action;

        ActionClickListener(PlaceholderAction action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // Only a click on the view with the action button id calls the action; a null action
            // ignores every click.
            int id = v.getId();
            if (action != null) {
                if (id == R.id.blitz_placeholder_action_button) {
                    action.onAction();
                } else if (id == R.id.blitz_placeholder_text_label) {
                    // not handled
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.id.blitz_view_type_placeholder_adapter;
    }

    /**
     * Fields are written only by Builder.build, through the enclosing class's private access.
     */
    static class Config {
        private int layoutId = -1;
        private int itemLayoutId = -1;
        private String buttonText;
        private String text;
        private PlaceholderAction action;

        private Config() {
        }
    }

    public static class Builder {
        private int layoutId = -1;
        private int itemLayoutId = -1;
        private String buttonText;
        private String text;
        private PlaceholderAction action;

        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setButtonText(final String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setLayoutId(final int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setItemLayoutId(final int itemLayoutId) {
            this.itemLayoutId = itemLayoutId;
            return this;
        }

        public Builder setAction(final PlaceholderAction action) {
            this.action = action;
            return this;
        }

        public Builder setText(final String text) {
            this.text = text;
            return this;
        }

        /**
         * Each build creates a new adapter and Config and copies the builder's values, so later
         * setter calls do not affect adapters already built.
         */
        public PlaceholderAdapter build() {
            PlaceholderAdapter placeholderAdapter = new PlaceholderAdapter();
            placeholderAdapter.config = new Config();
            placeholderAdapter.config.buttonText = this.buttonText;
            placeholderAdapter.config.layoutId = this.layoutId;
            placeholderAdapter.config.itemLayoutId = this.itemLayoutId;
            placeholderAdapter.config.action = this.action;
            placeholderAdapter.config.text = this.text;
            return placeholderAdapter;
        }
    }
}
