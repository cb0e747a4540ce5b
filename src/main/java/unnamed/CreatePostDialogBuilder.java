/*
 * Builds the placeholder adapter for the create-post empty state: text, a button label and an
 * action that posts a create-post event keyed by this builder's title.
 */
package unnamed;

import android.content.Context;

class CreatePostDialogBuilder {

    Context context;

    /**
     * The action reads this field when it fires and uses it as the event bus key.
     */
    String title;

    CreatePostDialogBuilder(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public ViewHolderAdapter build() {
        ViewHolderAdapter adapter = PlaceholderAdapter.Builder.newBuilder()
                .setText(context.getString(R.string.disqus_loading))
                .setLayoutId(R.layout.view_placeholder_action)
                .setButtonText(context.getString(R.string.clear))
                .setAction(new CreatePostPlaceholderAction(this))
                .build();
        return adapter;
    }
}
