/*
 * Defers one bindAvatars call, on a given view with a given avatar list, until run is called. This
 * lets the call be handed to anything that executes Runnables. The list is stored by reference as
 * passed in.
 */
package unnamed;

import com.lordelio.android.chat.component.room.ChatRequestAvatarView;

import java.util.LinkedList;

public final class AvatarUpdateRunnable implements Runnable {

    private final ChatRequestAvatarView view;

    private final LinkedList avatars;

    private AvatarUpdateRunnable(ChatRequestAvatarView view, LinkedList avatars) {
        this.view = view;
        this.avatars = avatars;
    }

    public static Runnable create(ChatRequestAvatarView view, LinkedList avatars) {
        return new AvatarUpdateRunnable(view, avatars);
    }

    @Override
    public void run() {
        view.bindAvatars(avatars);
    }
}
