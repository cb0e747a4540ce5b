/*
 * Builds the scrolling list of one post's replies. onCreate reads the arguments, reuses the host
 * ReplyListOverlayActivity's PostModule when there is one, and creates a ReplyModule. onCreateView
 * then assembles a CompositeAdapter from header and footer sections, the post's comments adapter
 * and the reply adapter, wires pull to refresh and scrolling to helper listener classes, and adds
 * a ListModule. ReplyModule and ListModule share one generated tag, and the fragment and its
 * ListModule are on the bus from onStart to onStop.
 */
package com.lordelio.android.chat.component.group.comment.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.comment.ReplyListOverlayActivity;
import com.evmevo.android.lib.lifecycle.LifecycleHookFragment;

import unnamed.Analytics;
import unnamed.CommentsListener;
import unnamed.CompositeAdapter;
import unnamed.Defaults;
import unnamed.EventBus2;
import unnamed.FooterListener;
import unnamed.HeaderListener;
import unnamed.ListModule;
import unnamed.PostModule;
import unnamed.RefreshListener;
import unnamed.ReplyLoadCallback;
import unnamed.ReplyModule;
import unnamed.ScrollListener;
import unnamed.ScrollToReplyTask;
import unnamed.Section;

public class ReplyListFragment extends LifecycleHookFragment implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Analytics.getInstance().init(getActivity().getApplicationContext());
        postId = getArguments().getString("post_id");
        url = getArguments().getString("url");
        highlightCommentId = getArguments().getString("highlight_comment_id");
        order = getArguments().getInt("order", 1);
        replyId = getArguments().getString("reply_id");
        // Reusing the activity's module keeps one PostModule per post; a local module hooked to
        // this fragment is made only when the host is another activity or returns null.
        if (getActivity() instanceof ReplyListOverlayActivity) {
            postModule = ((ReplyListOverlayActivity) getActivity()).getPostModule();
        }
        if (postModule == null) {
            postModule = new PostModule(getHostActivity(), postId, false);
            addLifecycleHook(postModule);
        }
        // The reply module is hooked to the host activity rather than this fragment, and both
        // modules exist before super.onCreate runs.
        replyModule = new ReplyModule(this.getHostActivity(), postId, replyId, getModuleTag());
        getHostActivity().addLifecycleHook(replyModule);
        super.onCreate(savedInstanceState);
    }

    private String tag;
    /**
     * Generated on first call and then reused, so the ReplyModule built in onCreate and the
     * ListModule built in onCreateView get the same tag.
     */
    private String getModuleTag() {
        if (tag == null) {
            tag = "post-reply-" + Defaults.generateId();
        }
        return tag;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reply_list2, container, false);
        listView = (ListView) v.findViewById(R.id.listView);
        listView.setAdapter(createAdapter());
        // AbsListView keeps a single scroll listener, so the ScrollListener set a few lines below
        // replaces this one and this class's own onScroll callbacks are not reached.
        listView.setOnScrollListener(this);
        listView.setRecyclerListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.ptr);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        listView.setOnScrollListener(new ScrollListener(this));

        swipeRefreshLayout.setColorSchemeResources(R.color.actionbar);

        viewHolder = new ReplyViewHolder();
        viewHolder.bindViews(v);

        // Created here rather than in onCreate because it takes the view holder bound to the
        // inflated layout.
        listModule = new ListModule(getHostActivity(), postId, viewHolder, getModuleTag());
        this.addLifecycleHook(listModule);

        replyModule.setCallback(new ReplyLoadCallback(this));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ListModule is registered and unregistered together with the fragment, so it gets bus
        // events only while the fragment is started.
        EventBus2.register(this);
        EventBus2.register(listModule);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
        EventBus2.unregister(listModule);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeHook();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void onResumeHook() {
    }






    protected boolean hasHeader() {
        return false;
    }


    /**
     * With hasHeader false this is 0, so list positions equal the item_position tags.
     */
    protected int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Only views tagged with an Integer item_position are considered. A view is recycled when
        // its position is at or past either edge of the visible range. With first 3 and last 8,
        // position 2 is recycled (3 >= 2) while position 5 is kept. A view whose position equals
        // the header count is skipped when the last visible position is that same value.
        Object oPos = view.getTag(R.id.item_position);
        if (oPos instanceof Integer) {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            int pos = ((Integer) oPos) + getHeaderCount();
            if (pos == getHeaderCount() && last == getHeaderCount()) {
                /** skip this... **/
            } else {
                if (first >= pos || last <= pos) {
                    replyModule.getAdapter().recycleView(view);
                }
            }
        }
        return;
    }
    protected BaseAdapter createAdapter() {
        // Built once and cached, so a recreated view gets the same adapter and its sections are
        // never added twice.
        if (adapter != null) {
            return this.adapter;
        }
        adapter = new CompositeAdapter();
        // Add order is list order: post header when hasHeader is true, header section, comments
        // adapter when the post module supplies one, reply adapter, footer. build runs only after
        // every part is added.
        if (hasHeader()) {
            adapter.add(postModule.getPostHeader());
        }
        Section header = new Section();
        Section footer = new Section();

        header.setListener(new HeaderListener(this));
        footer.setListener(new FooterListener(this));

        adapter.add(header);
        if (postModule != null && postModule.getCommentsAdapter() != null) {
            postModule.getCommentsAdapter().setListener(new CommentsListener(this));
            adapter.add(postModule.getCommentsAdapter());
        }
        adapter.add(replyModule.getAdapter());
        adapter.add(footer);
        adapter.build();
        return this.adapter;
    }


    private void scheduleScrollToReply() {
        // Runs at most once per fragment and only with a reply_id argument. The flag is set before
        // posting, so later calls during the 200 ms delay schedule nothing more.
        if (!TextUtils.isEmpty(replyId) && !scrolledToReply) {
            scrolledToReply = true;

            new Handler().postDelayed(new ScrollToReplyTask(this), 200);
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Holds views of the fragment layout for ListModule; bindViews must run before the fields are
     * read, and an id absent from the layout leaves its field null.
     */
    public class ReplyViewHolder {
        public View container;
        public SimpleDraweeView avatar;
        public TextView title;
        public ImageView upvoteIcon;
        public ImageView downvoteIcon;
        public ImageView moreIcon;
        public View footer;
        public void bindViews(View v) {
            avatar = (SimpleDraweeView) v.findViewById(R.id.avatar);
            title = (TextView) v.findViewById(R.id.title);

            upvoteIcon = (ImageView) v.findViewById(R.id.upvote_icon);
            downvoteIcon = (ImageView) v.findViewById(R.id.downvote_icon);
            moreIcon = (ImageView) v.findViewById(R.id.more_icon);
            footer = v.findViewById(R.id.footer);
            container = v.findViewById(R.id.container);
        }
    }

    ReplyViewHolder viewHolder;
    public BaseActivity getHostActivity() {
        return (BaseActivity)getActivity();
    }

    /**
     * These static accessors expose private fields to code that holds a fragment reference.
     */
    public static SwipeRefreshLayout getSwipeRefreshLayout(ReplyListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static PostModule getPostModule2(ReplyListFragment f) {
        return f.postModule;
    }

    public static ReplyModule getReplyModule(ReplyListFragment f) {
        return f.replyModule;
    }

    public static String getPostId(ReplyListFragment f) {
        return f.postId;
    }

    public static void scrollToReply(ReplyListFragment replyListFragment) {
        replyListFragment.scheduleScrollToReply();
    }



    public static ListModule getListModule(ReplyListFragment replyListFragment) {
        return replyListFragment.listModule;
    }

    public static ListView getListView(ReplyListFragment replyListFragment) {
        return replyListFragment.listView;
    }

    private String postId;
    private ListView listView;
    private CompositeAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PostModule postModule;
    private ReplyModule replyModule;
    private boolean hasLoaded = false;

    // Params
    private String url;
    private String highlightCommentId;
    private int order;
    private String replyId;
    private boolean scrolledToReply = false;

    private ListModule listModule;
}
