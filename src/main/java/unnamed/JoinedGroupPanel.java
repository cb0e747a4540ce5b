/*
 * Shows a joined-groups section built from a ChatSession loader: up to four item rows, plus a
 * view-more button only when there are more items. Set the group before createLoader, which reads
 * its uid, and set the container and both click listeners before results arrive. createLoader
 * starts one background HandlerThread for the panel and gives each new loader the main and
 * background handlers. Load results come back through LoaderCallback, which reruns bindView with
 * the stored listeners. release stops the thread, detaches the listener and drops the container,
 * so bindView does nothing until a container is set again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class JoinedGroupPanel {

    /**
     * Holds the panel weakly so a pending loader callback does not keep the panel alive. Only
     * load results rebind; ready and load-state changes do nothing.
     */
    public static class LoaderCallback implements GroupList.Listener {
        private WeakReference<JoinedGroupPanel> ref;

        public LoaderCallback(JoinedGroupPanel activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onReady() {

        }

        @Override
        public void onLoadStateChanged(boolean canLoadMore) {

        }

        @Override
        public void onLoadResult(boolean initial, boolean canLoadMore) {
            JoinedGroupPanel activity = ref.get();
            if (activity != null) {
                // Reuses the listeners last given to setFirstListener and setSecondListener; any
                // not yet set are passed as null, and the views then get no click listener.
                activity.bindView(activity.firstListener, activity.secondListener);
            }
        }
    }

    private WeakReference<Activity> activityRef;
    private ChatSession loader;
    private View container;
    private ProfileModel group;
    private HandlerThread loaderThread;
    private Handler loaderHandler;
    private Handler mainHandler;
    private View.OnClickListener firstListener;
    private View.OnClickListener secondListener;

    /**
     * When set, bindView hides the section whatever the loader holds; setHidden does not rebind by
     * itself, so the change shows on the next bindView.
     */
    private boolean hidden;

    public JoinedGroupPanel(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setGroup(ProfileModel group) {
        this.group = group;
    }

    public ChatSession createLoader() {
        // mainHandler doubles as a first-call marker: the thread and both handlers are made on the
        // first call and reused by every later loader.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            String name = "joined-group-" + group.getUid() + "-loader-thread";
            loaderThread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
            loaderThread.start();
            loaderHandler = new Handler(loaderThread.getLooper());
        }
        ChatSession.UserGroupParams params = new ChatSession.UserGroupParams(group.getUid());
        // Adding Clock.now() makes the ids of loaders created at different moments differ, even
        // for the same group.
        String id = "joined-group-" + group.getUid() + "-" + Clock.now();
        loader = new ChatSession(AppController.getInstance().getProfile(), AppController.getInstance().getDbManager(), id, params);
        loader.setListener(new LoaderCallback(this));
        loader.setHandlers(mainHandler, loaderHandler);
        return loader;
    }

    public void setContainer(View container) {
        this.container = container;
    }

    /**
     * Detaching the listener stops a late load result from calling bindView, and clearing the
     * container makes any later bindView return before it touches views.
     */
    public void release() {
        if (loaderThread != null) {
            loaderThread.quit();
            loaderHandler = null;
            loaderThread = null;
        }
        if (loader != null) {
            loader.setListener((GroupList.Listener) null);
        }
        container = null;
    }

    public void bindView(View.OnClickListener firstListener, View.OnClickListener secondListener) {
        View target = getContainer();
        if (target == null) {
            return;
        }
        LinearLayout parent = (LinearLayout) target.findViewById(R.id.joined_group_container);
        if (parent == null) {
            return;
        }

        if (hidden) {
            parent.setVisibility(View.GONE);
            return;
        }

        // With no loader yet, or an empty one, the whole section is hidden rather than shown as an
        // empty block.
        if (loader == null || loader.size() == 0) {
            parent.setVisibility(View.GONE);
            return;
        }

        parent.setVisibility(View.VISIBLE);

        LinearLayout container = ViewFinder.findLinearLayout(parent, R.id.block_container);

        View load_more = container.findViewById(R.id.load_more);
        if (load_more != null) {
            container.removeView(load_more);
        }

        Context context = container.getContext();
        View button;
        // The item block is inflated only once; later binds reuse the existing block and button,
        // so the view-more listener stays the one given on the first bind.
        LinearLayout joinedGroupContainer = ViewFinder.findLinearLayout(getContainer(), R.id.join_group_item_container);

        if (joinedGroupContainer == null) {
            View t = LayoutInflater.from(context).inflate(R.layout.joined_group_container, container, false);
            container.addView(t);
            joinedGroupContainer = ViewFinder.findLinearLayout(t, R.id.join_group_item_container);
            button = t.findViewById(R.id.btn_view_more);
            button.setOnClickListener(firstListener);
        } else {
            button = getContainer().findViewById(R.id.btn_view_more);
        }

        // Rows from the previous bind are removed before the new ones are added, so repeated binds
        // never stack duplicates.
        joinedGroupContainer.removeAllViews();

        // Shows at most four rows: a loader of 7 items gives 4 rows and a visible button, and one
        // of 3 items gives 3 rows and a hidden button.
        int count = 4;
        count = Math.min(count, loader.size());

        for (int i = 0; i < count; i++) {
            View t = LayoutInflater.from(context).inflate(R.layout.joined_group_item, joinedGroupContainer, false);
            PostItem group_item = loader.get(i);
            TextView name = ViewFinder.findTextView(t, R.id.name);
            name.setText(group_item.getCaption());
            String photo_uri = group_item.getThumbUrl();
            if (!TextUtils.isEmpty(photo_uri)) {
                com.facebook.drawee.view.SimpleDraweeView image_view = (SimpleDraweeView) t.findViewById(R.id.photo);
                image_view.setImageURI(FrescoImageLoader.getImageUri(photo_uri));
            }
            // The item is stored as the row's tag, so the shared second listener can tell which
            // row was clicked.
            t.setTag(group_item);
            t.setOnClickListener(secondListener);
            joinedGroupContainer.addView(t);
        }

        if (loader.size() <= 4) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    private View getContainer() {
        return container;
    }

    public void setFirstListener(View.OnClickListener firstListener) {
        this.firstListener = firstListener;
    }

    public void setSecondListener(View.OnClickListener secondListener) {
        this.secondListener = secondListener;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
