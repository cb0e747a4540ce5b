package unnamed;

import android.content.Context;

/**
 * Base of the room list presenters: it holds the screen's navigator and dialog launcher and the
 * room list's data model, and follows the screen's lifecycle through RoomController.
 */
public class UserInfoSyncController extends ActivityLifecycleBase {

    private final AppNavigator navigator;
    private final DialogLauncher dialogLauncher;
    private final RoomDataModel model;

    public UserInfoSyncController(Context context, AppNavigator navigator, DialogLauncher dialogLauncher, RoomDataModel model) {
        this.navigator = navigator;
        this.dialogLauncher = dialogLauncher;
        this.model = model;
    }

    public AppNavigator getUserStore() {
        return navigator;
    }

    public DialogLauncher getRoomStore() {
        return dialogLauncher;
    }

    public RoomDataModel getUserInfoSync() {
        return model;
    }

    public boolean isConnected() {
        return AppContext.getInstance().isNetworkConnected();
    }

    public ConnectionConfig getFeedStore() {
        return AppContext.getInstance().settings;
    }

    public ChatStore getSessionStore() {
        return AppContext.getInstance().optionStore;
    }

    public AnalyticsTracker getTracker() {
        return AppController.getInstance().getOmSdk();
    }
}
