/*
 * A click listener tied to one list item, obtained through create; each tap posts a UserClickEvent
 * carrying that item.
 */
package unnamed;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {

    private final ChatListItem item;

    private AvatarClickListener(ChatListItem item) {
        this.item = item;
    }

    public static View.OnClickListener create(ChatListItem item) {
        return new AvatarClickListener(item);
    }

    @Override
    public void onClick(View v) {
        EventBus2.post(new UserClickEvent(item));
    }
}
