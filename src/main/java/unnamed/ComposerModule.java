package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.evmevo.android.lib.widget.inlinecomposer.ComposerView;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.post.CreatePostEvent;
import com.lordelio.android.chat.otto.post.RequestPostListReloadEvent;
import com.jakewharton.rxrelay.PublishRelay;
import com.lordelio.android.group.core.otto.response.PostCreateDoneResponseEvent;
import com.squareup.otto.Subscribe;

import rx.Observable;
import rx.functions.Action1;

/**
 * The inline "write a post" bar of the home screen and the post lists. Tapping it, or sending from
 * its popup, opens the create-post screen for its group. The id of each post created from here is
 * emitted by getPendingEvents, the listener's onComposeDone runs and the lists listening on
 * getLogTag() are asked to reload.
 */
public class ComposerModule {

    private static final String LOG_TAG = "ComposerModule";

    /**
     * Told when a post made through this composer has been created.
     */
    public abstract static class ComposeCallback {
        public ComposeCallback() {
        }

        public abstract void onComposeDone();
    }

    public static class Config {
        private boolean enabled;
        private int hintRes;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setHintRes(int hintRes) {
            this.hintRes = hintRes;
        }

        public int getHintRes() {
            return hintRes;
        }
    }

    public static class ViewConfig {
        private int resourceId;

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }

    private final BaseActivity activity;
    private final Config config = new Config();
    private final ViewConfig viewConfig = new ViewConfig();
    private String groupId;
    private ComposerView composerView;
    private PopupWindow popup;
    private ComposeCallback listener;
    private boolean uploadVisible = true;
    private String hint;
    private boolean waitingForPost;
    private int tapAction;
    private final PublishRelay<String> createdPosts = PublishRelay.create();

    private ComposerModule(BaseActivity activity, Bundle arguments) {
        this.activity = activity;
        config.setEnabled(true);
        if (arguments != null) {
            this.groupId = arguments.getString("group_id");
        }
    }

    /**
     * host is the screen that shows the composer; only the activity and the arguments' group_id
     * are kept.
     */
    public static ComposerModule create(BaseActivity activity, Object host, Bundle arguments) {
        return new ComposerModule(activity, arguments);
    }

    /**
     * The bus key on which created posts are announced.
     */
    public static String getLogTag() {
        return LOG_TAG;
    }

    public Config getConfig() {
        return config;
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setListener(ComposeCallback listener) {
        this.listener = listener;
    }

    /**
     * Takes the id of the action the bar's tap performs; R.id.actionOpenCreatePost opens the
     * create-post screen, which is also what a bar with no action set does.
     */
    public Action1<Integer> getComposer() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer actionId) {
                tapAction = actionId == null ? 0 : actionId;
            }
        };
    }

    /**
     * Ids of the posts created from this composer, as their creation is confirmed.
     */
    public Observable<String> getPendingEvents() {
        return createdPosts.asObservable();
    }

    public void loadPostWithView(String groupId, boolean clear, ComposerView view) {
        setGroupId(groupId);
        attachView(view);
        loadPost("", clear);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001 is the create-post screen; RESULT_OK means a post was sent, so the bar is cleared.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            if (composerView != null && composerView.inputBox != null) {
                composerView.inputBox.setText("");
            }
        } else if (requestCode == 9001 && waitingForPost) {
            waitingForPost = false;
            EventBus2.unregister(this);
        }
    }

    public void setComposerView(ComposerView view) {
        attachView(view);
    }

    public void attachView(ComposerView view) {
        this.composerView = view;
        if (view == null) {
            return;
        }
        // A lazy bar inflates its editor here, before the editor's listeners and hint are set.
        view.setVisibility(config.enabled ? View.VISIBLE : View.GONE);
        if (view.inputBox != null) {
            // The bar only opens the create screen; text is written there.
            view.inputBox.setFocusable(popup != null);
            view.inputBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popup == null && (tapAction == 0 || tapAction == R.id.actionOpenCreatePost)) {
                        onCreatePostEvent(new CreatePostEvent(groupId));
                    }
                }
            });
        }
        // Send and the photo buttons open the create screen too, where the photo is added.
        for (View button : new View[]{view.submitButton, view.captureMediaView, view.albumMediaView, view.chooserMediaView}) {
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCreatePostEvent(new CreatePostEvent(groupId));
                    }
                });
            }
        }
        if (view.imageContainer != null) { // the bar attaches no image: the create screen takes one
            view.imageContainer.setVisibility(View.GONE);
        }
        applyHint();
        applyUploadVisible();
    }

    public void attachPopup(ComposerView view, PopupWindow popup) {
        this.popup = popup;
        attachView(view);
    }

    /**
     * Loads the bar for a group: its callers pass the group's id (PostItem.getTitle holds it), or ""
     * for none, which keeps the group the bar has; clear also drops what was typed before.
     */
    public void loadPost(String groupId, boolean clear) {
        if (!TextUtils.isEmpty(groupId)) {
            setGroupId(groupId);
        }
        if (clear && composerView != null && composerView.inputBox != null) {
            composerView.inputBox.setText("");
        }
    }

    /**
     * Shows hint in the bar in place of its default hint.
     */
    public void downloadSuggestString(String hint) {
        this.hint = hint;
        applyHint();
    }

    public void setUploadVisible(boolean visible) {
        this.uploadVisible = visible;
        applyUploadVisible();
    }

    public void showComposer() {
        if (composerView == null) {
            return;
        }
        composerView.setVisibility(View.VISIBLE);
        if (composerView.inputBox != null) {
            composerView.inputBox.requestFocus();
            InputMethodManager imm = (InputMethodManager) composerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(composerView.inputBox, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Opens the create-post screen for the event's group, or this composer's group when it names
     * none (the home popup goes through HomeActivity's checks). The created post is announced on
     * getLogTag().
     */
    public void onCreatePostEvent(CreatePostEvent event) {
        String targetGroup = event != null && !TextUtils.isEmpty(event.postTitle) ? event.postTitle : groupId;
        if (!waitingForPost) {
            waitingForPost = true;
            EventBus2.register(this);
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (popup != null) {
            // The home popup hands on to HomeActivity's CreatePostPresenter: it checks the login,
            // the permission and the quota, and has a group picked when the popup names none.
            EventBus2.post("HomeActivity", new CreatePostEvent(targetGroup));
            return;
        }
        activity.getNavHelper().openPostCreate(targetGroup, false, LOG_TAG);
    }

    @Subscribe
    public void onPostCreateDone(PostCreateDoneResponseEvent event) {
        if (event.response == null || !event.response.isSuccess()) {
            return;
        }
        waitingForPost = false;
        EventBus2.unregister(this);
        if (event.postId != null) {
            createdPosts.call(event.postId);
        }
        if (listener != null) {
            listener.onComposeDone();
        }
        EventBus2.post(LOG_TAG, new RequestPostListReloadEvent());
    }

    private void applyHint() {
        if (composerView == null || composerView.inputBox == null) {
            return;
        }
        if (!TextUtils.isEmpty(hint)) {
            composerView.inputBox.setHint(hint);
        } else if (config.hintRes != 0) {
            composerView.inputBox.setHint(config.hintRes);
        } else if (viewConfig.resourceId != 0) {
            composerView.inputBox.setHint(viewConfig.resourceId);
        }
    }

    private void applyUploadVisible() {
        if (composerView == null) {
            return;
        }
        int visibility = uploadVisible ? View.VISIBLE : View.GONE;
        if (composerView.captureMediaView != null) {
            composerView.captureMediaView.setVisibility(visibility);
        }
        if (composerView.albumMediaView != null) {
            composerView.albumMediaView.setVisibility(visibility);
        }
        if (composerView.chooserMediaView != null) {
            composerView.chooserMediaView.setVisibility(visibility);
        }
    }
}
