/*
 * Shows a paged list of comments, with an optional inline composer, and reacts to comment events
 * posted on an Otto bus. createAdapter wraps the CommentAdapter of comments in an
 * InputHeaderAdapter, which holds the pending (load-more) row and the input header, and returns
 * the wrapper to the list. Scrolling within six items of the paging end requests the next page, at
 * most once every three seconds, and only while the pending row is visible. The composer is
 * created only when updateIfTriggered returns true, which this class never does, so only a
 * subclass that overrides it gets a composer. onCreate reads headerAdapter right after
 * super.onCreate, so createAdapter must already have run by then.
 */
package com.evmevo.android.comments.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.User;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.otto.CommentTextTouchEvent;
import com.evmevo.android.comments.otto.CopyCommentEvent;
import com.evmevo.android.comments.otto.DownvoteCommentEvent;
import com.evmevo.android.comments.otto.GoToProfileEvent;
import com.evmevo.android.comments.otto.ReplyCommentEvent;
import com.evmevo.android.comments.otto.RequestAddCommentEvent;
import com.evmevo.android.comments.otto.RequestCommentMediaOverlay;
import com.evmevo.android.comments.otto.RequestStartWriteCommentEvent;
import com.evmevo.android.comments.otto.SelectCommentEvent;
import com.evmevo.android.comments.otto.ShareCommentEvent;
import com.evmevo.android.comments.otto.UnvoteCommentEvent;
import com.evmevo.android.comments.otto.UpvoteCommentEvent;
import com.evmevo.android.comments.ui.activity.MultiImageOverlayActivity;
import com.evmevo.android.comments.ui.fragment.dialog.MoreActionCommentDialogFragment;
import com.evmevo.android.comments.ui.fragment.dialog.MoreActionDropdownDialogFragment;
import com.evmevo.android.lib.widget.inlinecomposer.ComposerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AppResources;
import unnamed.CommentActions;
import unnamed.CommentAdapter;
import unnamed.CommentAdapterBase;
import unnamed.CommentDataManager;
import unnamed.ComposerModule2;
import unnamed.ComposerItemClickListener;
import com.squareup.otto.Subscribe;
import unnamed.FetchCallback;
import unnamed.InputHeaderAdapter;
import unnamed.ListRefreshRunnable;
import unnamed.ListingFetchCallback;
import unnamed.LiveCommentTracker;
import unnamed.MoreActionHandler;

public class CommentSystemListingFragment extends AbstractCommentSystemListingFragment implements AbsListView.RecyclerListener {

    private CommentAdapter dataSource;
    private InputHeaderAdapter headerAdapter;
    private CommentAdapterBase.CommentActionListener commentActionCallback;
    private ComposerModule2 composerController;
    /**
     * Time in milliseconds of the last scroll-triggered load; starting at 0 lets the first check
     * pass.
     */
    private long lastLoadTime = 0L;
    public int pendingOffset = 0;
    public boolean autoLoadEnabled;
    public TextView statusText;
    public Animation showAnimation, hideAnimation;
    public boolean loadEnabled = true;
    public LiveCommentTracker listHelper;
    /**
     * One handler, built with this fragment, is shared by every more-actions dialog opened from
     * onAction.
     */
    private MoreActionDropdownDialogFragment.ActionListener dropdownActionListener = new MoreActionHandler(this);

    // Accessors for helper classes outside this package
    public static InputHeaderAdapter getHeaderAdapter(CommentSystemListingFragment fragment) {
        return fragment.headerAdapter;
    }

    public static CommentAdapter getDataSource(CommentSystemListingFragment fragment) {
        return fragment.dataSource;
    }

    /**
     * Converts 72 density-independent units to pixels; for example, a density of 2.0 gives 144.
     */
    public static int accessRequestCommentUpdates(CommentSystemListingFragment fragment) {
        return fragment.requestCommentUpdates();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must return the same value here and in onListViewReady, because bindComposer
        // dereferences composerController without a null check.
        if (updateIfTriggered()) {
            composerController = createComposer();
            addLifecycleHook(composerController);
        }
        super.onCreate(savedInstanceState);
        // Both flags default to true when their keys are missing; the keys are the ones written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            headerAdapter.setPendingVisible(savedInstanceState.getBoolean("mAddonAdapterEnableLoadMore", true));
            headerAdapter.setFooterVisible(savedInstanceState.getBoolean("mAddonAdapterInvisibleLoadMore", true));
        } else {
            // On a fresh start the pending row is shown, so the first scroll near the end can
            // page.
            headerAdapter.setPendingVisible(true);
        }
    }

    @Override
    public void onListViewReady(View view, Bundle savedInstanceState) {
        super.onListViewReady(view, savedInstanceState);

        // The inline composer view is bound only when the composer was created in onCreate under
        // the same condition.
        if (updateIfTriggered()) {
            bindComposer(view);
            setupExtraViews(view);
        }

        // A new listener is created every time the list view is ready, replacing the one held by
        // the adapter.
        commentActionCallback = createActionListener();
        dataSource.setListener(commentActionCallback);
    }

    public void setupItemClickListener(ListView listView) {
        if (listView != null) {
            // Without a composer no item click listener is set, so tapping a row does nothing
            // here.
            if (composerController != null) {
                listView.setOnItemClickListener(new ComposerItemClickListener(listView, composerController));
            }
        }
    }

    @Override
    protected void onListDestroyed() {
        super.onListDestroyed();
        // Detaches the listener, which is an inner class holding this fragment, once the list is
        // gone; dataSource is null if createAdapter never ran.
        if (dataSource != null) {
            dataSource.setListener((CommentAdapterBase.CommentActionListener) null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mAddonAdapterEnableLoadMore", headerAdapter.isPendingVisible());
        outState.putBoolean("mAddonAdapterInvisibleLoadMore", headerAdapter.isFooterVisible());

        // Reload from scratch if we are currently loading more items
        if (headerAdapter.isPendingVisible()) {
            outState.putBoolean("trigger_refresh", true);
        }
    }

    @Override
    public BaseAdapter createAdapter(ArrayList<CommentWrapper> items) {
        // dataSource must exist before the header adapter that wraps it; the wrapper, not the raw
        // adapter, is what the list displays.
        dataSource = createDataSource(items);
        headerAdapter = createHeaderAdapter(dataSource);
        headerAdapter.setEventKey(getUrl());
        // The current user is fetched in the background only when the input header is shown.
        if (headerAdapter.isInputVisible()) {
            loadCurrentUser(headerAdapter);
        }
        return headerAdapter;
    }

    public CommentAdapter createDataSource(ArrayList<CommentWrapper> items) {
        return new CommentAdapter(items);
    }

    public InputHeaderAdapter createHeaderAdapter(CommentAdapter dataAdapter) {
        return new InputHeaderAdapter(dataAdapter);
    }

    protected void loadCurrentUser(InputHeaderAdapter headerAdapter) {
        new CurrentUserTask(CommentDataManager.getInstance(), headerAdapter).execute();
    }

    /**
     * The base class's load hook: a first page, a further page or a sub-level arrived. The list
     * keeps offering to load more, paging from its own keys.
     */
    @Override
    public void onCommentsLoaded(boolean refresh, String parentKey) {
        // Both refresh and parentKey are ignored; passing true and null keeps the pending row
        // visible and clears the fixed order key.
        onDataLoaded(true, null);
    }

    protected void onDataLoaded(boolean hasMore, String key) {
        // Reset loading time
        lastLoadTime -= 3000L;

        // Show pending if has more
        headerAdapter.setPendingVisible(hasMore);

        // Save key
        dataSource.setFixedOrderKey(key);
    }

    @Override
    public void onClearData() {
        // Show pending
        headerAdapter.setPendingVisible(true, false);
    }

    @Override
    public void onPageLoaded(int pageNumber) {
        headerAdapter.setPendingVisible(true);
    }

    @Override
    public void notifyDataChanged() {
        // An offset of 0 leaves the scroll position unshifted.
        onCommentsInserted(0);
    }

    @Override
    public void onCommentsInserted(final int scrollOffset) {
        // The refresh is posted to the UI thread so this can be called from any thread; it is
        // dropped when the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ListRefreshRunnable(this, scrollOffset));
        }
    }

    private int requestCommentUpdates() {
        return (int) (72 * density);
    }

    /**
     * Pages from the first order key when there is a header item and from the last order key
     * otherwise; nothing loads if there is no key or if the pending row is hidden, which is how
     * paging stops.
     */
    private void updateLastItemFlags() {
        String key;
        if (hasHeaderItem()) {
            key = dataSource.getFirstOrderKey();
        } else {
            key = dataSource.getLastOrderKey();
        }

        if (key != null && headerAdapter.isPendingVisible()) {
            loadMoreComments(key, null);
        }
    }

    /**
     * Counted in list items from the paging end.
     */
    protected int getPrefetchThreshold() {
        // Start loading at 6 item earlier
        return 6;
    }

    protected void handleScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With a header item, a load triggers once firstVisibleItem is 6 or less. Otherwise it
        // triggers near the bottom: with first 10, visible 8 and threshold 6, the sum is 24, which
        // fires when totalItemCount is 23 but not when it is 30.
        if (hasHeaderItem()) {
            if ((firstVisibleItem - getPrefetchThreshold()) <= 0) {
                final long now = System.currentTimeMillis();
                // The timestamp is set before loading, so repeated scroll events within 3000 ms
                // start no further request.
                if ((now - lastLoadTime) > 3000L) {
                    lastLoadTime = now;
                    updateLastItemFlags();
                }
            }
        } else {
            if ((firstVisibleItem + visibleItemCount + getPrefetchThreshold()) > totalItemCount) {
                final long now = System.currentTimeMillis();
                if ((now - lastLoadTime) > 3000L) {
                    lastLoadTime = now;
                    updateLastItemFlags();
                }
            }
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Lets the adapter release the view's state when the list moves the row to its scrap heap.
        dataSource.recycleView(view);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        handleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Controls the upvote entry of the more-actions dialog; it is false here and subclasses may
     * override it.
     */
    public boolean showCaptureAction() {
        return false;
    }

    /**
     * Controls the downvote entry of the more-actions dialog.
     */
    public boolean showGalleryAction() {
        return false;
    }

    /**
     * Controls the reply entry of the more-actions dialog.
     */
    public boolean showChooserAction() {
        return false;
    }

    public boolean updateIfTriggered() {
        return false;
    }

    public boolean hasCommentText(Comment comment) {
        // Decides whether the share entry is offered, based only on whether the user profile URL
        // is non-empty.
        return !TextUtils.isEmpty(comment.getUserProfileUrl());
    }

    public boolean isNotAnonymous(Comment comment) {
        return !CommentWrapper.isAnonymous(comment);
    }

    protected boolean canMarkSecret() {
        // Both must hold: this fragment enables it, and the data manager allows it.
        return isSecretCommentEnabled() && CommentDataManager.getInstance().isSecretCommentAllowed();
    }

    public boolean isSecretCommentEnabled() {
        return false;
    }

    public void closeComposer() {
        dismissComposer();
    }

    public ComposerModule2 createComposer() {
        ComposerModule2 composer = new ComposerModule2(getActivity(), this);
        getArguments();
        // The composer is built with this fragment and configured from the same arguments as the
        // listing.
        composer.readArguments(getArguments());
        return composer;
    }

    public ComposerModule2 getComposer() {
        return composerController;
    }

    private void bindComposer(View view) {
        // The layout must contain this view when the composer exists, or the next line throws.
        ComposerView inlineComposer = (ComposerView) view.findViewById(AppResources.id.comment_inline_composer);
        inlineComposer.setVisibility(View.VISIBLE);
        // Inline mode and the hint are set on the builder before the view is attached.
        composerController.getBuilder()
                .setInlineMode(true)
                .setHint(getActivity().getString(AppResources.string.comment_edit_text_hint));
        composerController.attachComposerView(inlineComposer);
    }

    private void setupExtraViews(View view) {

    }

    @Override
    public void fetchComments(final FetchCallback fetchCallback) {
        // Every fetch goes through a ListingFetchCallback that wraps the caller's callback
        // together with this fragment.
        super.fetchComments(new ListingFetchCallback(this, fetchCallback));
    }

    @Subscribe
    public void onRequestStartWriteCommentEvent(RequestStartWriteCommentEvent event) {
        if (getComposer() != null) {
            // The composer's state is reset before writing starts.
            getComposer().resetState();
            getComposer().startWriting();
        }
    }

    public void showComposerFor(long parentCommentDbId, String defaultText) {
        if (composerController != null) {
            composerController.showReply(parentCommentDbId, defaultText);
        }
    }

    public void dismissComposer() {
        if (composerController != null) {
            composerController.dismiss();
        }
    }

    public void onRefreshing(boolean refreshing) {
    }

    public CommentAdapterBase.CommentActionListener createActionListener() {
        return new DefaultCommentActionListener();
    }

    @Subscribe
    public void onGoToProfile(GoToProfileEvent event) {
        // Forwards the event's user id to notifyItemRemoved.
        notifyItemRemoved(event.userId);
    }

    @Subscribe
    public void onCopyComment(CopyCommentEvent event) {
        Comment comment = CommentDataManager.getInstance().getComment(event.commentId);
        if (comment != null) {
            String textToCopy = comment.getCreatedAt();
            // A null or empty value becomes the empty string, so the conversion below never gets
            // null.
            if (TextUtils.isEmpty(textToCopy)) {
                textToCopy = "";
            }
            // Newlines become br tags before HTML parsing, because parsing would collapse raw
            // newlines; for example, "a\nb" becomes "a<br/>b" and comes back as two lines of plain
            // text with the markup dropped.
            textToCopy = Html.fromHtml(textToCopy.replace("\n", "<br/>")).toString();
            copyToClipboard(getActivity(), textToCopy);
            Toast.makeText(getActivity(), AppResources.string.comment_copied, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onShareComment(ShareCommentEvent event) {
        // Sharing copies a URL built from the comment id to the clipboard instead of opening a
        // share sheet.
        copyToClipboard(getActivity(), CommentActions.buildShareUrl(event.commentId));
        Toast.makeText(getActivity(), AppResources.string.comment_shared, Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onRequestAddCommentEvent(RequestAddCommentEvent event) {
        if (composerController != null) {
            // With a composer the comments are reloaded from the start, and the composer collapses
            // only if its builder asks for that; without one the list is just redrawn.
            loadComments(true, (Runnable) null);
            if (composerController.getBuilder().collapseAfterPost) {
                composerController.collapse();
            }
        } else {
            notifyDataChanged();
        }
    }

    @Subscribe
    public void onCommentTextTouchEvent(CommentTextTouchEvent offset) {
        // Touching comment text while editing cancels the edit, hides the keyboard and collapses
        // the composer.
        if (composerController != null && composerController.isEditing()) {
            composerController.resetState();
            composerController.hideKeyboard();
            composerController.collapse();
        }
    }

    @Subscribe
    public void onRequestCommentMediaOverlay(RequestCommentMediaOverlay event) {
        // The id sent is that of the pending list item for a pending comment and of the committed
        // item otherwise.
        if (getActivity() != null && event.commentWrapper.getComment() != null) {
            Intent intent = new Intent(getActivity(), MultiImageOverlayActivity.class);
            intent.putExtra("comment_list_item_db_id", event.commentWrapper.isPending()
                    ? event.commentWrapper.getPendingCommentListItem().getId() : event.commentWrapper.getCommentListItem().getId());
            startActivity(intent);
        }
    }

    @Subscribe
    public void onUpvoteComment(final UpvoteCommentEvent event) {
        if (commentActionCallback != null) {
            // Position 0 is passed, and the boolean result is ignored.
            commentActionCallback.onInterceptLike(0, event.commentId);
        }
    }

    @Subscribe
    public void onDownvoteComment(final DownvoteCommentEvent event) {
        if (commentActionCallback != null) {
            commentActionCallback.onInterceptDislike(0, event.commentId);
        }
    }

    @Subscribe
    public void onUnvoteCommentEvent(final UnvoteCommentEvent event) {
        if (commentActionCallback != null) {
            // An unvote is routed through onInterceptReport, which logs it as an unvote.
            commentActionCallback.onInterceptReport(0, event.commentId);
        }
    }

    @Subscribe
    public void onReplyComment(ReplyCommentEvent event) {
        if (commentActionCallback != null) {
            commentActionCallback.onEvent(0, event.commentDbId, event.replyText, null);
        }
    }

    @Subscribe
    public void onSelectCommentEvent(SelectCommentEvent event) {
        if (commentActionCallback != null) {
            // A selection needs both a non-negative position and a non-negative id; otherwise -1
            // clears it. The list is redrawn in either case.
            if (event.position >= 0 && event.commentDbId >= 0) {
                commentActionCallback.onSelected(event.commentDbId);
                scrollToItemDelayed(event.position, true);
            } else {
                commentActionCallback.onSelected(-1L);
            }
        }
        notifyDataChanged();
    }

    public class DefaultCommentActionListener implements CommentAdapterBase.CommentActionListener {

        /**
         * -1 means that no comment is selected.
         */
        private long selectedCommentId = -1;

        @Override
        public boolean isActive() {
            return composerController != null && composerController.isEditing();
        }

        @Override
        public long getSelectedId() {
            return selectedCommentId;
        }

        @Override
        public void onSelected(long id) {
            selectedCommentId = id;
        }

        @Override
        public void onOpenUrl(String source) {
            // isVisible is the outer fragment's visibility, so events that arrive while it is
            // hidden are dropped.
            if (isVisible()) {
                notifyItemRemoved(source);
            }
        }

        @Override
        public void onOpenLink(String link) {
            notifyItemHidden(link);
        }

        @Override
        public void onShare(String type, String url) {
            if (isVisible()) {
                notifyItemUpdated(type, url);
            }
        }

        @Override
        public void onEvent(int position, long commentDbId, String replyText, Bundle params) {
            if (isVisible()) {
                notifyItemPublished(commentDbId, replyText);
            }
        }

        @Override
        public void onAction(int action, String id, String text) {
            if (isVisible()) {
                final Comment comment = CommentDataManager.getInstance().getComment(id);
                if (comment != null && comment.getUser() != null) {
                    // Ownership decides which entries appear: owners get delete, others get report
                    // and, where allowed, hide.
                    boolean isCommentOwned = CommentWrapper.isCommentCreator(comment, CommentDataManager.getInstance().getCurrentUserId());
                    // A null level is shown as a score of 0.
                    int userScore = comment.getLevel() == null ? 0 : comment.getLevel();
                    MoreActionCommentDialogFragment dialogFragment = MoreActionCommentDialogFragment.Builder.create()
                            .setCommentId(id)
                            .setAuthorName(text)
                            .setShowGoProfile(isNotAnonymous(comment))
                            .setShowShare(hasCommentText(comment))
                            .setShowReport(!isCommentOwned)
                            .setShowDelete(isCommentOwned)
                            .setShowUpvote(showCaptureAction())
                            .setShowDownvote(showGalleryAction())
                            .setShowHideComment(canMarkSecret() && !isCommentOwned)
                            .setShowReply(showChooserAction())
                            .setUserScore(userScore)
                            .setUrl(comment.getContent())
                            .build();
                    dialogFragment.setListener(dropdownActionListener);
                    // Showing a dialog after the activity has saved its state throws
                    // IllegalStateException; the exception is swallowed, so the dialog is just not
                    // shown.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            dialogFragment.show(getChildFragmentManager(), "more_action");
                        } catch (IllegalStateException ignored) {

                        }
                    }
                }
            }
        }

        @Override
        public boolean onInterceptLike(int action, String id) {
            if (isVisible()) {
                CommentActions.logUpvote(getUrl(), id, getUrl());
            }
            // Always returns false, after logging only when the fragment is visible.
            return false;
        }

        @Override
        public boolean onInterceptDislike(int action, String id) {
            if (isVisible()) {
                CommentActions.logDownvote(getUrl(), id, getUrl());
            }
            return false;
        }

        @Override
        public boolean onInterceptReport(int action, String id) {
            if (isVisible()) {
                CommentActions.logUnvote(getUrl(), id, getUrl());
            }
            return false;
        }
    }

    private void copyToClipboard(Context context, String text) {
        // Below API 11 only the legacy text clipboard exists; later versions store the text as
        // ClipData labelled "Comment".
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Comment", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Static, and holds the adapter only weakly, so a running task keeps neither the fragment nor
     * the adapter alive; the result is dropped if the adapter has been collected.
     */
    static class CurrentUserTask extends AsyncTask<Void, Void, User> {
        CommentDataManager userRepository;
        WeakReference<InputHeaderAdapter> adapterRef;

        public CurrentUserTask(CommentDataManager userRepository, InputHeaderAdapter adapter) {
            this.userRepository = userRepository;
            this.adapterRef = new WeakReference<InputHeaderAdapter>(adapter);
        }

        @Override
        protected User doInBackground(Void... params) {
            // Runs on the background thread.
            return loadUser(params);
        }

        @Override
        protected void onPostExecute(User result) {
            // Runs on the UI thread, so the adapter is updated there.
            applyUser(result);
        }

        protected void applyUser(User result) {
            super.onPostExecute(result);
            InputHeaderAdapter adapter = adapterRef.get();
            if (adapter != null) {
                // A null user is passed on as it is.
                adapter.setUser(result);
            }
        }

        protected User loadUser(Void... params) {
            return userRepository.getCurrentUser();
        }
    }
}
