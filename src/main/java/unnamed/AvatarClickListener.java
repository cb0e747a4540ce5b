package unnamed;

import android.view.View;

/**
 * Posts a UserClickEvent carrying the bound item; subscribers decide what the click does.
 */
final class AvatarClickListener implements View.OnClickListener {

    private final ListItem item;

    private AvatarClickListener(ListItem item) {
        this.item = item;
    }

    public static View.OnClickListener create(ListItem item) {
        return new AvatarClickListener(item);
    }

    @Override
    public void onClick(View v) {
        EventBus.post(new UserClickEvent(item));
    }
}
