/*
 * Builds the join-groups placeholder adapter with a button layout; the isPublic flag picks both
 * the message and the button text, and the attached action posts the prompt event.
 */
package unnamed;

import android.content.Context;

public class PromptJoinGroupsDialogBuilder {

    private Context context;

    /**
     * Package-visible so the attached action can read it when the button is pressed.
     */
    boolean isPublic;

    public PromptJoinGroupsDialogBuilder(Context context, boolean isPublic) {
        this.context = context;
        this.isPublic = isPublic;
    }

    public ViewHolderAdapter build() {
        ViewHolderAdapter adapter = PlaceholderAdapter.Builder.newBuilder()
                .setText(context.getString(isPublic ? R.string.cmm_msg_join_chat_room_public : R.string.cmm_msg_join_chat_room_private))
                .setButtonText(context.getString(isPublic ? R.string.cfl_btn_join_now : R.string.cmm_btn_request_to_join))
                .setLayoutId(R.layout.view_placeholder_button)
                .setAction(new PromptJoinGroupsClickListener(this))
                .build();
        return adapter;
    }
}
