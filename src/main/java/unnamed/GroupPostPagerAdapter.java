/*
 * Fragment pager adapter for a group screen, with one tab title per page taken from string
 * resources. Positions 0 and 1 build post-list fragments whose list type comes from tabKeys, with
 * sort and filter from ListParams for that key. Position 2 builds either a group wall, or a
 * placeholder while the group loads, or a member list; position 3 builds another post list with a
 * smaller top padding. getCount follows the titles list, which the constructor fills with two
 * entries. Each built fragment gets an external scope tag from buildFragmentTag, and the post
 * lists at 0 and 1 also get a pager scope from makeFragmentTag.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.chat.component.group.comment.fragment.GroupWallFragment;
import com.lordelio.android.chat.component.group.postlist.GroupWallPrivateFragment;
import com.lordelio.android.chat.component.group.postlist.country.SimpleLoadingFragment;
import com.lordelio.android.chat.component.group.userlist.UserListFragment;
import com.evmevo.android.lib.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Map;

public class GroupPostPagerAdapter extends SavedFragmentPagerAdapter implements PagerSlidingTabStrip.TabViewProvider {

    /**
     * Indexes 0 and 1 match pager positions 0 and 1, and position 3 reuses key 0.
     */
    private static final String[] tabKeys = new String[] { "featured_reply_time", "all" };
    private ArrayList<String> titles;
    private String groupId;
    private String highlightCommentId;

    public GroupPostPagerAdapter(String groupId, String highlightCommentId, FragmentManager fm, Context context) {
        super(fm);
        this.groupId = groupId;
        this.highlightCommentId = highlightCommentId;
        titles = new ArrayList<String>();
        titles.add(context.getString(R.string.regular_category_title_featured_time));
        titles.add(context.getString(R.string.regular_category_title_all));
    }

    /**
     * Example: position 1 gives the adapter's class name followed by "-1". Being static, the tag
     * can be built without an adapter instance.
     */
    public static String makeFragmentTag(int position) {
        return GroupPostPagerAdapter.class.getName() + "-" + position;
    }

    @Override
    public String getFragmentTag(int position) {
        return makeFragmentTag(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop these placeholder fragments on
        // notifyDataSetChanged, so a real page can replace them.
        if (object instanceof SimpleLoadingFragment || object instanceof GroupWallPrivateFragment) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    private boolean isGroupWallEnabled() {
        return false;
    }
    
    /**
     * The wall is built from the group's id and next cursor. The three comment options come from
     * the group's PostItem wrapper, and the padding flag is stored under "should_add_padding".
     */
    public static Fragment createGroupWallFragment(AvailableGroup group, String highlightCommentId, boolean shouldAddPadding) {
        PostItem postItem = PostItem.getOrCreate(group);
        GroupWallFragment fragment = new GroupWallFragment();
        Bundle args = new Bundle();
        args.putString("post_id", group.getGroupId());
        args.putString("url", group.getNextCursor());
        args.putInt("order", 2);
        args.putBoolean("trigger_refresh", true);
        args.putBoolean("trigger_update", false);
        args.putString("highlight_comment_id", highlightCommentId);
        args.putBoolean("allowAnonymous", postItem.canShowAnonymousComment());
        args.putBoolean("allowCameraImage", postItem.canShowImageCommentCamera());
        args.putBoolean("allowGalleryImage", postItem.canShowImageCommentGallery());
        args.putBoolean("should_add_padding", shouldAddPadding);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
            case 1:
                Bundle args = new Bundle();
                args.putBoolean("should_add_padding", getCount() > 1);
                // Example: position 0 looks up parameters for "featured_reply_time" and position 1
                // for "all". A key missing from the returned map gives a null sort or filter.
                Map<String, String> params = ListParams.getParams(tabKeys[position]);

                // Both tabs use the group id as list key and group id and differ by list type. The
                // 104 dp top and 48 dp bottom paddings are converted to pixels here.
                return PostListFragmentBuilder.create()
                        .setGroupId(this.groupId)
                        .setListKey(this.groupId)
                        .setListType(tabKeys[position])
                        .setSort(params.get("sort"))
                        .setFilterType(params.get("filter"))
                        .setPostListClassification(5)
                        .setTopPaddingHeight(DisplayUtils.dpToPx(104))
                        .setBottomPaddingHeight(DisplayUtils.dpToPx(48))
                        .setGroupId(this.groupId)
                        .setShowUpload(true)
                        .setScope(makeFragmentTag(position))
                        .setExternalScope(buildFragmentTag(position))
                        .build();

            case 2:
                if (isGroupWallEnabled()) {
                    AvailableGroup groupDb = AppController.getInstance().getDbManager().getGroup(
                            this.groupId);
                    // With no stored group or no next cursor, a fetch by name starts and a loading
                    // placeholder is returned until a later data change swaps it out.
                    if (groupDb == null || TextUtils.isEmpty(groupDb.getNextCursor())) {
                        AppController.getInstance().getProfile()
                                .fetchGroupByName(this.groupId, "");
                        return new SimpleLoadingFragment();
                    } else {
                        PostItem group = PostItem.getOrCreate(groupDb);
                        // A group whose PostItem reports isRestricted gets the wall; any other
                        // group gets the private placeholder.
                        if (group.isRestricted()) {
                            return createGroupWallFragment(groupDb, highlightCommentId, getCount() > 1);
                        } else {
                            return new GroupWallPrivateFragment();
                        }
                    }
                } else {
                    // Member list for the group: up to 50 members, shuffled, hot filter,
                    // descending order, always padded.
                    UserListFragment frag = new UserListFragment();

                    args = new Bundle();
                    args.putString("external_scope", buildFragmentTag(position));

                    // add the args
                    args.putString("group_id", groupId);
                    args.putString("sort", "shuffle");
                    args.putString("filter", "hot");
                    args.putString("direction", "desc");
                    args.putInt("limit", 50);
                    args.putString("type", "members");
                    args.putBoolean("should_add_padding", true);

                    frag.setArguments(args);

                    return frag;
                }

            case 3:
                // Repeats tab 0's list type and parameters but uses 48 dp of top padding and sets
                // no pager scope.
                params = ListParams.getParams(tabKeys[0]);

                return PostListFragmentBuilder.create()
                        .setGroupId(groupId)
                        .setListKey(groupId)
                        .setListType(tabKeys[0])
                        .setSort(params.get("sort"))
                        .setFilterType(params.get("filter"))
                        .setPostListClassification(5)
                        .setTopPaddingHeight(DisplayUtils.dpToPx(48))
                        .setBottomPaddingHeight(DisplayUtils.dpToPx(48))
                        .setGroupId(groupId)
                        .setShowUpload(true)
                        .setExternalScope(buildFragmentTag(position))
                        .build();
        }
        // Any position outside 0 to 3 yields null.
        return null;
    }

    @Override
    public int getCount() {
        // A null titles list yields zero pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public View getTabView(int position, Context context) {
        // Both title views in the inflated tab layout get the same text.
        View tabview = LayoutInflater.from(context).inflate(R.layout.a_group_post_list_tab_content,
                null);
        ViewFinder.findTextView(tabview, R.id.action_tab_title).setText(titles.get(position));
        ViewFinder.findTextView(tabview, R.id.action_tab_title2).setText(titles.get(position));
        return tabview;
    }

    @Override
    public CharSequence getTabTitle(int position) {
        return titles.get(position);
    }

    /** The title the group screen's TabLayout reads. */
    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }

    /**
     * Example: group g1 at position 0 gives "post-list-g1-featured_reply_time-0", and position 2
     * gives "user-list-g1-2" while the wall is off. Other positions outside 0 to 3 give an empty
     * string.
     */
    public String buildFragmentTag(int position) {
        String tag = "";
        switch (position) {
            case 0:
                tag = "post-list-" + groupId + "-" + tabKeys[position] + "-" + position;
                break;
            case 1:
                tag = "post-list-" + groupId + "-" + tabKeys[position] + "-" + position;
                break;
            case 2:
                if (isGroupWallEnabled()) {
                    tag = "group-wall-" + groupId + "-" + position;
                } else {
                    tag = "user-list-" + groupId + "-" + position;
                }
                break;
            case 3:
                tag = "post-list-" + groupId + "-" + tabKeys[position] + "-" + position;
                break;
        }
        return tag;
    }

}
