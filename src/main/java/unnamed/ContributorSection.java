/*
 * Shows a category's top contributors as one row. A UserListLoader sorted by score, with list type
 * 10 and no paging, feeds a ContributorAdapter inside a ConcatAdapter. The first refresh runs once
 * a category is set and the section is attached, whichever comes last. onPause marks the section
 * attached and registers the loader on its cacheKey, and onStop undoes that.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ContributorSection extends BaseEventHandler {
    private Handler handler;
    private HandlerThread handlerThread;
    private String categoryName;
    private String categoryId;

    /**
     * Never reset here, so each instance refreshes its loader at most once through loadIfReady.
     */
    private boolean loadStarted = false;
    private boolean attached = false;
    private UserListLoader contributorLoader;
    private ContributorAdapter contributorAdapter;

    private ConcatAdapter adapterList;

    private ArrayList<Object> items;

    private String sourceKey;
    private View headerView;

    public ContributorSection(String boardId, GroupMemberList.Callback callback) {
        this.sourceKey = boardId;
        // Runs before any category is set, so the request starts with null category fields, which
        // setCategory fills in later.
        initLoader(callback);

        adapterList = new ConcatAdapter();

        contributorAdapter = new ContributorAdapter(contributorLoader);
        adapterList.addAdapter(contributorAdapter);

        items = new ArrayList<Object>();
    }

    public ContributorSection setTitle(String title) {
        contributorAdapter.setTitle(title);
        return this;
    }

    public ContributorSection setHideCounts(boolean hideCounts) {
        contributorAdapter.setHideCounts(hideCounts);
        return this;
    }

    public boolean hasCategory() {
        // Both the name and the id must be non-empty.
        return !TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(categoryId);
    }

    public ContributorSection setCategory(String categoryName, String categoryId) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;

        if (contributorLoader != null) {
            UserListParams r = contributorLoader.getRequest();
            if (r != null) {
                r.setSubCategory(ContributorSection.this.categoryName);
                r.setSecondarySubCategory(ContributorSection.this.categoryId);
                // Extra joins five request fields with dashes, for example music-42-score-src-grp.
                r.setExtra(r.subCategory + "-" + r.secondarySubCategory + "-" +
                        r.sortOrder + "-" + r.source + "-" + r.groupKey);
            }

            // May start the first refresh; the adapter gets the updated request afterwards, so a
            // vote uses the new category.
            loadIfReady();

            contributorAdapter.setConfig(r);
        }

        return this;
    }

    private void loadIfReady() {
        if (contributorLoader != null && hasCategory() && attached) {
            if (!loadStarted) {
                loadStarted = true;
                contributorLoader.refresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The section counts as attached from onPause until onStop.
        attached = true;
        EventBus2.register(contributorLoader.getCacheKey(), contributorLoader);
        contributorLoader.startLoading();
        loadIfReady();

        // A new thread is started on each onPause and quit in onStop.
        handlerThread = new HandlerThread("contributor-refresh");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void onStop() {
        super.onStop();

        attached = false;
        EventBus2.unregister(contributorLoader.getCacheKey(), contributorLoader);
        contributorLoader.stopLoading();

        handlerThread.quit();
        handlerThread = null;
    }

    private void initLoader(GroupMemberList.Callback callback) {
        if (contributorLoader == null) {
            UserListParams r = UserListParams.Builder
                    .create()
                    .withCategory(categoryId)
                    .withSource(categoryId)
                    .withSortOrder("score")
                    .withExtra("desc")
                    .withGroupKey(sourceKey)
                    .withListType(10)
                    .withSubCategory(categoryName)
                    .withHeader("profile")
                    .build();
            r.setPaginated(false);

            contributorLoader = new UserListLoader(r);
            contributorLoader.setListener(callback);
        }
    }

    public View createView(ViewGroup parent) {
        // Binds the single row, passing headerView as the convertView.
        return contributorAdapter.getView(0, headerView, parent);
    }
}
