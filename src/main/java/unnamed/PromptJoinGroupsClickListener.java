/*
 * Placeholder action that posts a join-groups prompt event carrying the builder's isPublic flag,
 * read at the moment the action fires.
 */
package unnamed;

import com.lordelio.android.chat.otto.group.PromptJoinGroupsEvent;

class PromptJoinGroupsClickListener implements PlaceholderAction {

    final PromptJoinGroupsDialogBuilder builder;

    PromptJoinGroupsClickListener(PromptJoinGroupsDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onAction() {
        EventBus2.post(new PromptJoinGroupsEvent(builder.isPublic));
    }
}
