/*
 * Builds the default placeholder adapter from just the text and the action layout, with no button
 * text and no action, for list types without a special empty state.
 */
package unnamed;

import android.content.Context;

class DefaultEmptyStateBuilder {

    private Context context;

    DefaultEmptyStateBuilder(Context context) {
        this.context = context;
    }

    public ViewHolderAdapter build() {
        ViewHolderAdapter adapter = PlaceholderAdapter.Builder.newBuilder()
                .setText(context.getString(R.string.disqus_loading))
                .setLayoutId(R.layout.view_placeholder_action)
                .build();
        return adapter;
    }
}
