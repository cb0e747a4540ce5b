/*
 * Collects post-list options through chained setters and turns them into the argument Bundle of a
 * new PostListFragment, or, through asReadList, of a UserReadPostListFragment. Instances come only
 * from create(), since the constructor is private. Every build call writes a fresh Bundle holding
 * every field, so unset strings go in as null, unset ints as 0 and unset booleans as false, except
 * sort order, which starts as "desc". Four values are written a second time under other keys.
 */
package unnamed;

import android.os.Bundle;

import com.lordelio.android.chat.component.group.postlist2.PostListFragment;
import com.lordelio.android.chat.component.user.UserReadPostListFragment;

public class PostListFragmentBuilder {
    private String listType;
    private String listKey;
    private String groupId;
    /**
     * tabScope and parentSwipeRefreshScope have no setter in this class, so build always writes
     * them as null.
     */
    private String userId;
    private String scope;
    private String externalScope;
    private String tabScope;
    private String filterType;
    private String filterValue;
    private String filterParam;
    private int postListClassification = 0;
    private String sort;
    /**
     * No setter changes this default, so sort_order is "desc" in every Bundle built here.
     */
    private String sortOrder = "desc";
    private boolean showUpload;
    private boolean loggedIn;
    private int topPaddingHeight;
    private int bottomPaddingHeight;
    private int tabPos;
    private String parentSwipeRefreshScope;
    private boolean includeCreatedPost;

    private PostListFragmentBuilder() {
    }

    public static PostListFragmentBuilder create() {
        return new PostListFragmentBuilder();
    }

    public PostListFragmentBuilder setListKey(String listKey) {
        this.listKey = listKey;
        return this;
    }

    public PostListFragmentBuilder setListType(String listType) {
        this.listType = listType;
        return this;
    }

    /**
     * Takes the key first and the type second, the reverse of the method name; swapping the
     * arguments stores each value under the other field.
     */
    public PostListFragmentBuilder setListTypeAndKey(String listKey, String listType) {
        this.listKey = listKey;
        this.listType = listType;
        return this;
    }

    public PostListFragmentBuilder setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public PostListFragmentBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PostListFragmentBuilder setExternalScope(String scope) {
        this.externalScope = scope;
        return this;
    }

    public PostListFragmentBuilder setFilterParam(String filterParam) {
        this.filterParam = filterParam;
        return this;
    }

    public PostListFragmentBuilder setFilterValue(String filterValue) {
        this.filterValue = filterValue;
        return this;
    }

    public PostListFragmentBuilder setFilterType(String filterType) {
        this.filterType = filterType;
        return this;
    }

    public PostListFragmentBuilder setPostListClassification(int configuration) {
        this.postListClassification = configuration;
        return this;
    }

    public PostListFragmentBuilder setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public PostListFragmentBuilder setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public PostListFragmentBuilder setShowUpload(boolean showUpload) {
        this.showUpload = showUpload;
        return this;
    }

    public PostListFragmentBuilder setTopPaddingHeight(int height) {
        this.topPaddingHeight = height;
        return this;
    }

    public PostListFragmentBuilder setBottomPaddingHeight(int height) {
        this.bottomPaddingHeight = height;
        return this;
    }

    public PostListFragmentBuilder setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        return this;
    }

    public PostListFragmentBuilder setTabPos(int tabPos) {
        this.tabPos = tabPos;
        return this;
    }

    /**
     * This can only switch the flag on; a builder without this call writes include_created_post as
     * false.
     */
    public PostListFragmentBuilder setIncludeCreatedPost() {
        this.includeCreatedPost = true;
        return this;
    }

    /**
     * Switches to the read-history list: its build() makes a UserReadPostListFragment with the
     * same arguments.
     */
    public ReadListBuilder asReadList() {
        return new ReadListBuilder();
    }

    /**
     * This class is inner, not static, so build reads the outer builder's fields at the moment it
     * is called. Setters applied after asReadList but before build still reach the Bundle.
     */
    public class ReadListBuilder {
        public UserReadPostListFragment build() {
            UserReadPostListFragment fragment = new UserReadPostListFragment();
            fragment.setArguments(buildArguments());
            return fragment;
        }
    }

    /**
     * Each call creates a new fragment with its own Bundle, so one builder can produce several
     * fragments with the same options.
     */
    public PostListFragment build() {
        PostListFragment fragment = new PostListFragment();
        fragment.setArguments(buildArguments());
        return fragment;
    }

    private Bundle buildArguments() {
        Bundle args = new Bundle();
        // putString with a null value still creates the key, so every key below is present even
        // when its field was never set.
        args.putString("list_type", this.listType);
        args.putString("list_key", this.listKey);
        args.putString("group_id", this.groupId);
        args.putString("user_id", this.userId);
        args.putString("external_scope", this.externalScope);
        args.putString("scope", this.scope);
        args.putString("tab_scope", this.tabScope);
        args.putInt("top_padding_height", this.topPaddingHeight);
        args.putInt("bottom_padding_height", this.bottomPaddingHeight);
        args.putString("filter_type", this.filterType);
        args.putString("filter_value", this.filterValue);
        args.putString("filter_param", this.filterParam);
        args.putInt("post_list_classification", this.postListClassification);
        args.putString("sort", this.sort);
        args.putString("sort_order", this.sortOrder);
        args.putBoolean("show_upload", this.showUpload);
        args.putBoolean("logged_in", this.loggedIn);
        // The tab position goes under pager_adapter_pos here and again under tab_pos in
        // putLegacyArguments.
        args.putInt("pager_adapter_pos", this.tabPos);
        args.putString("parent_swipe_refresh_scope", this.parentSwipeRefreshScope);
        args.putBoolean("include_created_post", this.includeCreatedPost);
        // The second set of keys is written after the main keys; no key repeats, so nothing
        // written above is overwritten.
        this.putLegacyArguments(args);
        return args;
    }

    /**
     * Copies filterType, listType, postListClassification and tabPos under the keys filter, type,
     * post_list_loader_type and tab_pos, so a reader of either key gets the same value.
     */
    private void putLegacyArguments(Bundle bundle) {
        bundle.putString("filter", this.filterType);
        bundle.putString("type", this.listType);
        bundle.putInt("post_list_loader_type", this.postListClassification);
        bundle.putInt("tab_pos", this.tabPos);
    }
}
