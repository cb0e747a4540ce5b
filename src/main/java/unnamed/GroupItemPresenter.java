/*
 * Binds one PostItem to a group row. bindGroup pushes the cover image, the live post count and a
 * binding entry to the view, and prefetches the feed when the title changes. onGroupClick logs the
 * tap and opens the group by its key.
 */
package unnamed;

import com.lordelio.android.chat.component.group.GroupItemView;

public class GroupItemPresenter extends BasePresenter<GroupItemView> {

    private final String groupKey;
    private PostItem groupInfo;
    private String lastGroupId;

    public GroupItemPresenter(String groupKey) {
        this.groupKey = groupKey;
    }

    @Override
    public void attachView(GroupItemView view) {
        super.attachView(view);
    }

    public void bindGroup(PostItem item) {
        groupInfo = item;
        getView().setCoverImageUrl(groupInfo.getThumbUrl());
        // The live post text is set only when the item carries group stats; otherwise the row
        // keeps its earlier text.
        if (groupInfo != null && groupInfo.getGroupStat() != null) {
            getView().setLivePostText(groupInfo.getGroupStat().live_post);
        }
        getBindings().put(11, item);
        notifyBindingsChanged();
        // lastGroupId holds the last prefetched title, so binding the same group again skips the
        // prefetch and a new title triggers exactly one.
        if (!groupInfo.getTitle().equals(lastGroupId)) {
            lastGroupId = groupInfo.getTitle();
            PrefetchManager.prefetchFeed(groupInfo.getTitle());
        }
    }

    public void onGroupClick() {
        // This does nothing until bindGroup has run, because groupInfo starts out null.
        if (groupInfo != null) {
            AppController.getInstance().getSessionTracker().logEventWithLabel("GroupCounter", "TapGroupFromList", groupInfo.getKey());

            TaplyticsHelper.trackEvent("removeMyGroupsWithZeroJoinedGroups", "TapGroupFromList", TaplyticsHelper.getLaunchCount());
            getView().openGroup(groupInfo.getKey());
        }
    }

    public interface GroupItemContract extends Presenter.MvpView {
        void setCoverImageUrl(String coverImage);

        void setLivePostText(int livePostText);

        void openGroup(String groupKey);
    }

}
