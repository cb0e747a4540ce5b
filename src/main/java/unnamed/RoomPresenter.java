/*
 * Creates a RoomController once a view supplies its ListView, and passes start, resume and stop
 * calls on to it. The controller exists only after attachView, so lifecycle calls made before that
 * skip it.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

public class RoomPresenter extends BasePresenter<RoomPresenter.RoomView> {

    private RoomController roomController;
    private final Context context;
    private final AppNavigator navigator;
    private final DialogLauncher dialogLauncher;
    private final boolean readOnly;
    private ItemBinder avatarBinder;
    private final String targetConvId;

    public RoomPresenter(Context context, AppNavigator navigator, DialogLauncher dialogLauncher, String targetConvId, boolean readOnly) {
        this.context = context;
        this.navigator = navigator;
        this.dialogLauncher = dialogLauncher;
        this.readOnly = readOnly;
        this.targetConvId = targetConvId;
        avatarBinder = new AvatarItemBinder();
    }

    @Override
    public void attachView(RoomView view) {
        super.attachView(view);
        roomController = new RoomController(context, view.getListView(), navigator, dialogLauncher, targetConvId, readOnly);
        // Resumes right away on attach, and onStart starts and resumes the controller again, so
        // the rooms load on attach and on each start.
        roomController.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (roomController != null) {
            roomController.onStart();
            roomController.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (roomController != null) {
            roomController.onStop();
        }
    }

    public interface RoomView extends Presenter.MvpView {
        public ListView getListView();
    }
}
