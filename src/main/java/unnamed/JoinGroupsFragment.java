/*
 * A group picker where the user selects groups, then presses a join button. Each load result posts
 * a ToggleAllRunnable to the main looper, which selects every item. Afterwards, row clicks reach
 * SelectableGroupClickController, which posts a GroupSelectionToggleEvent; this fragment handles
 * it by flipping that group's flag. Each change refreshes the "Join N Groups" text, the button
 * colour and the list status. The button posts SubmitJoinGroupsEvent, and getSelectedIds reports
 * the keys of the loader's visible items.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordelio.android.chat.otto.group.GroupSelectionToggleEvent;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

public class JoinGroupsFragment extends GroupListModule {
    protected ArrayList<String> categoryIds;
    protected HeaderItem headerItem;
    View joinButton;
    TextView joinCountText;

    private Context context;

    public JoinGroupsFragment(Context context, Bundle arguments) {
        super(context, arguments);

        this.context = context;
        // Relies on onInit having created headerItem before this line, or setHeader would be
        // called on null. The context kept above is later used for the button colours.
        headerItem.setHeader(true, true, context.getString(R.string.group_list_join_title));
    }

    @Override
    protected void onInit(Context context, Bundle arguments) {
        super.onInit(context, arguments);

        // The ids from the "category_ids" argument are handed to JoinGroupListLoader in
        // createGroupList.
        categoryIds = arguments.getStringArrayList("category_ids");
        headerItem = createHeaderItem(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus2.register(getGroupListId(), this);
        onStatusUpdated();

        // The screen view is tracked on every resume, not only the first.
        showForceJoin();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus2.unregister(getGroupListId(), this);
    }

    @Override
    protected GroupItemAdapter createItemAdapter(String key) {
        GroupItemAdapter itemAdapter = new GroupItemAdapter(key);
        itemAdapter.setClickable(false);
        itemAdapter.setSelectable(true);
        return itemAdapter;
    }

    protected HeaderItem createHeaderItem(Context context) {
        return new JoinGroupsHeader(this, "", false);
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.pin_join_list, null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        joinButton = ViewFinder.findView(root, R.id.action_join);
        joinButton.setOnClickListener(new SubmitClickListener(this));
        // The join button is made visible every time the view is created.
        joinButton.setVisibility(View.VISIBLE);
        joinCountText = ViewFinder.findTextView(root, R.id.join_txt);
        return root;
    }

    @Override
    protected void registerAdapters(ConcatAdapter adapter) {
        // The header is added before the base adapters, so it is the first row.
        adapter.addAdapter(headerItem);
        super.registerAdapters(adapter);
    }

    @Override
    protected void onStatusUpdated() {
        super.onStatusUpdated();

        headerItem.notifyDataSetChanged();

    }

    @Override
    protected GroupEventHandler createController(GroupApiTaskController pageLoader, CoreDataController pageRepository, String key) {
        // With SelectableGroupClickController, a row click posts a selection toggle instead of
        // opening the post-create screen.
        return new SelectableGroupClickController(pageLoader, pageRepository, key);
    }

    @Subscribe
    public void onGroupSelectionToggleEvent(GroupSelectionToggleEvent event) {
        // Flips the clicked group's flag. The join button and list status are refreshed
        // afterwards, but the header count is not.
        event.group.setFlagged(!event.group.isFlagged());

        updateJoinButton();
        onStatusUpdated();
    }

    public void setAllSelected(boolean selected) {
        if (getGroupLoader() != null) {
            // Every item the loader yields gets the same flag.
            for (PostItem item : getGroupLoader()) {
                item.setFlagged(selected);
            }

            updateHeaderCount();
            updateJoinButton();
            onStatusUpdated();
        }
    }

    private void updateHeaderCount() {
        // Example: a size of 1 gives "1 Group" and 5 gives "5 Groups". A size of 0 gives "0
        // Group", because only counts above 1 take the plural.
        headerItem.setTitle(getGroupLoader().size() + (getGroupLoader().size() > 1 ? " Groups" : " Group"));
    }

    private void updateJoinButton() {
        // Counts getVisibleItems() rather than size(); for example, 3 visible items give "Join 3
        // Groups".
        joinCountText.setText("Join " + getGroupLoader().getVisibleItems().size() + (getGroupLoader().getVisibleItems().size() > 1 ? " Groups" : " Group"));

        // Three or more items give the button blue_400; fewer give blue.
        if (getGroupLoader().getVisibleItems().size() >= 3) {
            joinButton.setBackgroundColor(context.getResources().getColor(R.color.blue_400));
        } else {
            joinButton.setBackgroundColor(context.getResources().getColor(R.color.blue));
        }
    }

    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<String>();

        ArrayList<PostItem> items = getGroupLoader().getVisibleItems();

        // A null visible list yields an empty id list, never null.
        if (items != null) {
            for (PostItem item : items) {
                ids.add(item.getKey());
            }
        }

        return ids;
    }

    @Override
    protected GroupList createGroupList(GroupApiTaskController pageLoader, CoreDataController pageRepository, String key) {
        return new JoinGroupListLoader(pageLoader, pageRepository, key, categoryIds);
    }

    protected void showForceJoin() {
        getPrefs().trackScreen("GroupForceJoin");
    }

    @Override
    protected void onLoadResult(boolean success, boolean hasMore) {
        // Posting to the main looper makes the select-all and its view updates run on the main
        // thread. Both arguments are ignored.
        new Handler(Looper.getMainLooper()).post(new ToggleAllRunnable(this));
    }
}
