package unnamed;

import android.content.Context;

import com.lordelio.android.chat.otto.room.UpdateChatRequestViewEvent;
import com.squareup.otto.Subscribe;

import java.util.LinkedList;
import java.util.List;

/**
 * Drives the chat request header above the chat list: it shows while requests are pending (and
 * they are not relocated to a tab of their own), with the avatars of the first requesters, and
 * opens the chat request list when tapped.
 */
public class ChatRequestPresenter extends Presenter<ChatRequestPresenter.ChatRequestView> {

    /** The received-pending chat request list, as ChatRequestFragment names it. */
    private static final String RECEIVED_PENDING = "received_pending";
    private static final int MAX_AVATARS = 4;

    private final CoreDataController dataController;
    private final boolean relocated;

    public ChatRequestPresenter(Context context, AppNavigator navigator, CoreDataController dataController, boolean relocated) {
        this.dataController = dataController;
        this.relocated = relocated;
    }

    @Override
    public void attachView(ChatRequestView view) {
        super.attachView(view);
        update();
    }

    public void start() {
        EventBus2.register(this);
        update();
    }

    public void stop() {
        EventBus2.unregister(this);
    }

    public void destroy() {
        detachView();
    }

    /** The header was tapped: the view opens the chat request list. */
    public void refreshView() {
        if (getView() != null) {
            getView().refreshList();
        }
    }

    @Subscribe
    public void onUpdateChatRequestView(UpdateChatRequestViewEvent event) {
        update();
    }

    private void update() {
        ChatRequestView view = getView();
        if (view == null) {
            return;
        }
        int count = AppCore.getInstance().getApiClient().getChatRequestCount();
        if (relocated || count <= 0) {
            view.showPending();
            return;
        }
        LinkedList<String> avatars = new LinkedList<>();
        UserRepository users = dataController.getPostManager();
        List<Post> items = users.getUserListItems(RECEIVED_PENDING);
        for (Post item : items) {
            if (avatars.size() == MAX_AVATARS) {
                break;
            }
            UserProfile2 user = users.findUser(null, item.getUserName(), true);
            if (user != null) {
                avatars.add(user.getSmallAvatarUrl());
            }
        }
        view.setAvatars(avatars);
        view.showDetails();
    }

    public interface ChatRequestView extends Presenter.MvpView {
        void showDetails();

        void showPending();

        void setAvatars(LinkedList<String> avatars);

        void refreshList();
    }
}
