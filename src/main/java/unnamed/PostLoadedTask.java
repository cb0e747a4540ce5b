package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.otto.post.PostCommentListFragmentRecallEvent;
import com.lordelio.android.chat.otto.post.PostCommentListFragmentScrollCommentEvent;
import com.lordelio.android.chat.otto.post.PostRemovedEvent;
import rx.subscriptions.CompositeSubscription;

/**
 * Applies a loaded post on the main thread: creates or rebinds the model, refreshes the list and
 * subscribes to model changes.
 */
class PostLoadedTask implements Runnable {
    final PostItem2 post;
    final PostDataCallback owner;

    PostLoadedTask(PostDataCallback owner, PostItem2 post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void run() {
        // A null post, or one with draft or hidden status, is treated as removed.
        if (post == null || (post.getUpVotes() != null && (post.getUpVotes() == CoreDataController.STATUS_DRAFT || post.getUpVotes() == CoreDataController.STATUS_HIDDEN))) {
            EventBus2.post(new PostRemovedEvent(owner.postId));
        } else {

            // First load creates the model and starts the owner profile load, which the
            // constructor skipped while post was null.
            boolean subscribeToModel = false;
            if (owner.presenter.post == null) {
                subscribeToModel = true;
                owner.presenter.post = PostDetail.of(post);
                owner.presenter.adapter.setPost(owner.presenter.post);
                owner.presenter.loadPostDetail();
            } else {
                if (owner.presenter.post instanceof PostDetail) {
                    // update the existing model
                    owner.presenter.post.bind(post);
                }
            }

            if (!TextUtils.isEmpty(owner.presenter.post.getSourceText())) {
                // postMissing is cleared, so the comment list is recalled at most once.
                if (owner.presenter.postMissing) {
                    owner.presenter.postMissing = false;
                    // ask the comment list to load again
                    EventBus2.post(new PostCommentListFragmentRecallEvent());
                }
            }

            // Refresh the posts data inside the list
            owner.presenter.adapter.notifyDataSetChanged();

            // scroll to the comments once, if requested
            if(owner.presenter.scrollToComment) {
                // Scrolling waits for a non-null checker; until then the flag stays set so a later
                // load can retry.
                if(owner.presenter.adapter.getChecker() != null) {
                    EventBus2.post(new PostCommentListFragmentScrollCommentEvent());

                    owner.presenter.scrollToComment = false;
                }
            }

            // Created lazily, and again after onStop unsubscribed it.
            if (owner.presenter.subscription == null || owner.presenter.subscription.isUnsubscribed()) {
                owner.presenter.subscription = new CompositeSubscription();
                subscribeToModel = true;
            }

            // Each model change refreshes the list; errors go to onObserveError.
            // Subscribed once per model or per new subscription container.
            if (subscribeToModel && owner.presenter.post.observe() != null) {
                owner.presenter.subscription.add(owner.presenter.post.observe()
                        .compose(ObservableTransformers.ioMainTransformer())
                        .subscribe(PostLoadedAction.create(this) , PostLoadErrorAction.getInstance()));
            }

        }
    }

    void onPostModelChanged(PostDetail value) {
        owner.presenter.adapter.notifyDataSetChanged();
    }

    // errors of the model updates are ignored
    static void onObserveError(Throwable e) {
    }
}
