package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * Presenter that creates its RoomController only once a view is attached, then forwards start and
 * stop to it.
 */
public class RoomPresenter extends BasePresenter<RoomPresenter.RoomView> {

    private RoomController roomModel;
    private final Context context;
    private final AppNavigator repository;
    private final DialogLauncher config;
    private final boolean readOnly;
    private ItemBinder avatarBinder;
    private final String groupId;

    public RoomPresenter(Context context, AppNavigator repository, DialogLauncher config, String groupId, boolean readOnly) {
        this.context = context;
        this.repository = repository;
        this.config = config;
        this.readOnly = readOnly;
        this.groupId = groupId;
        avatarBinder = new AvatarItemBinder();
    }

    @Override
    public void attachView(RoomView view) {
        super.attachView(view);
        // The controller needs the view's ListView, so it can't be built in the constructor. It
        // loads straight away through onResume.
        roomModel = new RoomController(context, view.getListView(), repository, config, groupId, readOnly);
        roomModel.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the first attach there is no controller, so start and stop do nothing.
        if (roomModel != null) {
            roomModel.onStart();
            roomModel.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (roomModel != null) {
            roomModel.onStop();
        }
    }

    public interface RoomView extends Presenter.MvpView {
        public ListView getListView();
    }
}
