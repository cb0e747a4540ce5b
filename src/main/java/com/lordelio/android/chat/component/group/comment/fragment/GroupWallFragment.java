/*
 * Shows the comment wall of a group post. The fragment arguments supply the post id, URL, sort
 * order, read-only flag, original-poster identity and attachment permissions. onCreate builds a
 * header provider scoped to the URL and a write-capable event handler, then hooks both into the
 * lifecycle before super.onCreate. The list is a ConcatAdapter holding an optional spacing item,
 * then a write-comment header, then the comment rows. The header's listing callbacks are attached
 * only between onStart and onStop. After data loads, the list can scroll to a comment once.
 */
package com.lordelio.android.chat.component.group.comment.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.CommentAdapter;
import unnamed.CommentListingWriteHandler;
import unnamed.ConcatAdapter;
import unnamed.CommentListingEventHandler;
import unnamed.DefaultCommentListAdapter;
import unnamed.DefaultFragmentProvider;
import unnamed.DisplayUtils;
import unnamed.HeaderItemProvider;
import unnamed.ReplyClickListener;
import unnamed.ScrollRunnable;
import unnamed.SpacingDecoration;
import unnamed.WriteCommentAdapter;

public class GroupWallFragment extends GroupCommentListingFragment {

    public SwipeRefreshLayout wallRefreshLayout;
    public ListView wallListView;

    String wallPostId;
    public String wallUrl;
    int wallOrder;
    String wallOpClientId;
    String wallOpSignature;

    boolean wallAllowAnonymous;
    boolean wallAllowCameraImage;
    boolean wallAllowGalleryImage;

    private boolean wallScrollToComment = false;
    boolean shouldAddPadding = false;

    private CommentListingEventHandler wallPresenter;
    private DefaultFragmentProvider wallHeader;
    private boolean wallReadOnly = false;
    private CommentListingEventHandler listPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller is initialised with the application context before anything reads from
        // it; createAdapter later needs its settings store.
        AppController.getInstance().init2(getActivity().getApplicationContext());
        wallPostId = getArguments().getString("post_id");
        wallUrl = getArguments().getString("url");
        highlightCommentId = getArguments().getString("highlight_comment_id");
        // When the "order" argument is absent, the sort falls back to CommentSystem.ORDER_SCORE.
        wallOrder = getArguments().getInt("order", CommentSystem.ORDER_SCORE);
        wallScrollToComment = getArguments().getBoolean("scroll_comment", false);
        wallReadOnly = getArguments().getBoolean("readonly", false);

        wallOpClientId = getArguments().getString("opClientId");
        wallOpSignature = getArguments().getString("opSignature");
        // These getBoolean calls pass no default, so a missing key reads as false.
        wallAllowAnonymous = getArguments().getBoolean("allowAnonymous");
        wallAllowCameraImage = getArguments().getBoolean("allowCameraImage");
        wallAllowGalleryImage = getArguments().getBoolean("allowGalleryImage");
        shouldAddPadding = getArguments().getBoolean("should_add_padding");

        wallHeader = new DefaultFragmentProvider(getActivity(), 2131820860);
        wallHeader.setScope(wallUrl);

        // The write-capable handler is kept behind the CommentListingEventHandler type and serves
        // as this fragment's event controller. Its source info is set once here, with the wall URL
        // passed in both URL positions.
        wallPresenter = new CommentListingWriteHandler(getBaseActivity(), wallHeader);
        wallPresenter.setSourceInfo(wallPostId, wallUrl, wallUrl);
        addLifecycleHook(wallHeader);
        addLifecycleHook(wallPresenter);

        super.onCreate(savedInstanceState);
    }

    @Override
    public CommentAdapter createDataSource(ArrayList<CommentWrapper> commentList) {
        // Each row adapter receives the screen density and the wall's post id along with the
        // comment list.
        CommentAdapter adapter = new DefaultCommentListAdapter(commentList, density, wallPostId);

        return adapter;
    }

    @Override
    public void onListViewReady(View view, Bundle savedInstanceState) {
        super.onListViewReady(view, savedInstanceState);

        if (getComposer() != null) {
        }
    }

    @Override
    public void onStart() {
        // The listener is set only when the header provider exists. onStop clears it, so callbacks
        // reach the base class only while the fragment is started.
        if (wallHeader != null) {
            setListener(wallHeader.getListingCallbacks());
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        setListener(null);
        super.onStop();
    }

    @Override
    public View createListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130968781, container, false);
        wallListView = (ListView) v.findViewById(2131821010);
        wallListView.setAdapter(getAdapter());
        wallListView.setOnScrollListener(this);
        wallListView.setRecyclerListener(this);

        // The wall list is also stored in the inherited listView field, so base-class code that
        // uses listView acts on this list.
        listView = wallListView;
        setupItemClickListener(wallListView);

        wallRefreshLayout = (SwipeRefreshLayout) v.findViewById(2131821148);
        // With a header item, pull-to-refresh is turned off. Otherwise the spinner's start offset
        // is 104 - 8 = 96 dp and its end offset is 144 dp; the 104 is the same value used for the
        // leading spacing item in createAdapter.
        if (hasHeaderItem()) {
            wallRefreshLayout.setEnabled(false);
        } else {
            wallRefreshLayout.setProgressViewOffset(false, DisplayUtils.dpToPx(104 - 8), DisplayUtils.dpToPx(144));
            wallRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe reloads the comments, passing true and no index.
                    loadComments(true, null);
                }
            });

            wallRefreshLayout.setColorSchemeResources(2131689781);
        }

        return v;
    }

    @Override
    public BaseAdapter createAdapter(ArrayList<CommentWrapper> commentList) {
        BaseAdapter adapter = super.createAdapter(commentList);

        // Adapters are added in display order: spacing (only when shouldAddPadding is set), then
        // the write-comment header, then the comment rows from the base adapter.
        ConcatAdapter concatAdapter = new ConcatAdapter();

        // add leading spacing item
        if (shouldAddPadding) {
            concatAdapter.addAdapter(new SpacingDecoration(104));
        }

        // add card header
        WriteCommentAdapter headerAdapter = new WriteCommentAdapter(null, AppController.getInstance().getSettingsStore());
        // The header's item provider receives both this fragment and the comment adapter it sits
        // above.
        headerAdapter.setItemProvider(new HeaderItemProvider(this, adapter));
        concatAdapter.addAdapter(headerAdapter);

        concatAdapter.addAdapter(adapter);
        // Offsets are recomputed only after the last adapter is added, so positions map across all
        // the parts.
        concatAdapter.updateOffsets();

        return concatAdapter;
    }

    @Override
    protected void bindOverlayClick() {
        View overlayBottom = getView().findViewById(2131821007);
        // The bottom overlay is made clickable explicitly and routes clicks to a reply listener
        // bound to this fragment.
        overlayBottom.setClickable(true);
        overlayBottom.setOnClickListener(new ReplyClickListener(this));

    }

    @Override
    protected CommentListingEventHandler getEventController() {
        return wallPresenter;
    }


    @Override
    protected void onDataLoaded(boolean success, String nextIndex) {
        super.onDataLoaded(success, nextIndex);
        // The scroll runs at most once per fragment instance: the flag is cleared right after
        // scheduling, so later loads do not scroll again. The 200 ms delay gives the list time to
        // lay out the new data.
        if (wallScrollToComment) {

            new Handler().postDelayed(new ScrollRunnable(this), 200);
            wallScrollToComment = false;
        }
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }
}
