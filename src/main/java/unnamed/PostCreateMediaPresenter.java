/*
 * Drives the screen for creating a post in one group. It binds the group's permissions to the
 * media buttons and the anonymous toggle, holds one picked image or video path at a time,
 * validates the text, and submits through PostUploader. For media posts, validateAndPost starts
 * the upload; MediaUploadCallback then sets imageUploaded or videoUploaded and calls submitPost
 * again, which canSubmit lets through only at that point. Bus subscriptions for this presenter,
 * the picker helper and the uploader are held between onStart and onStop.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.postlist.create.PostCreateFragment;
import com.lordelio.android.chat.otto.actionbar.UpdateActionBarTitlesEvent;
import com.lordelio.android.chat.otto.post.ImagePickerEvent;
import com.lordelio.android.chat.otto.post.ImageSelectedEvent;
import com.lordelio.android.group.core.otto.response.GroupDetailResponseEvent;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import com.squareup.otto.Subscribe;

public class PostCreateMediaPresenter extends ToastPresenter {

    /**
     * Upper bound on post text length, checked in validateText.
     */
    static private int maxTextLength = 10000;

    BaseActivity activity;
    String groupId;
    PostCreateFragment.PostCreateViews views;

    private ProgressDialog progressDialog;

    private String localImagePath;
    private String localVideoPath;

    /**
     * Flipped by LocationToggleListener and passed to the uploader along with the post.
     */
    boolean locationEnabled = true;
    /**
     * Set by MediaUploadCallback; canSubmit accepts a media post only once one of these is true.
     */
    boolean imageUploaded = false;
    boolean videoUploaded = false;

    private AvailableGroup group;
    private PostItem groupPermissions;

    private boolean anonymousAllowed = false;
    private boolean showLocation = false;
    private boolean anonymous = false;
    private String userId;

    private String referrer;

    private PostUploader uploader;

    private CreatePostEventHandler pickerHelper;

    /**
     * Field initializers such as uploadListener and clickListener run before this body, so they
     * are already set when passed to PostUploader and setClickListeners. Anonymous posting starts
     * disallowed until bindGroup checks permissions.
     */
    public PostCreateMediaPresenter(BaseActivity activity, String groupId, boolean disableAnonymous, PostCreateFragment.PostCreateViews views, String referrer) {
    this.activity = activity;
    this.groupId = groupId;
    this.referrer = referrer;
    this.anonymousAllowed = false;

    this.views = views;
    userId = getNetworkHelper().getUserIdOrNull();

    uploader = new PostUploader(this.groupId, userId, getApiService(), new GroupApiTaskController(activity), uploadListener);
    pickerHelper = new CreatePostEventHandler(this.activity, this);
    addListener(pickerHelper);

    // setup may bind the group at once from the cached copy, which needs views to be assigned
    // above.
    setup();
    setClickListeners();

    // Preload photos for the upload source sheet
    UploadSourceSheet.preloadPhotos();
    }

    @Override
    public void onDetach() {
    hideKeyboard();
    }

    @Override
    public void onSaveState(Bundle outState) {
    super.onSaveState(outState);
    // Saves only the typed text under "content", which restoreState puts back; picked media is not
    // saved.
    outState.putString("content", views.editText.getText().toString());
    }

    public void restoreState(Bundle state) {
    if (state != null) {
        String content = state.getString("content");
        views.editText.setText(content);
    }
    }

    private void setup() {
    loadGroup();
    }

    private void loadGroup() {
    // A null groupId skips loading entirely, leaving the buttons untouched.
    if (groupId != null) {
        group = getApiService().getGroup(groupId);
        // A cached group without settings counts as missing, so it is fetched by name instead of
        // being bound now.
        if (group == null || group.getSettings() == null) {
            GroupApiTaskController groupMgr = new GroupApiTaskController(activity.getApplicationContext());
            groupMgr.fetchGroupByName(groupId, "");
        } else {
            bindGroup();
        }
    }
    }

    @Subscribe
    public void onUpdateActionBarTitlesEvent(final UpdateActionBarTitlesEvent event) {
    // Posted to the main looper so the action bar is changed on the UI thread, whatever thread
    // delivered the event.
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new ActionBarTitleUpdater(this, event));
    }

    @Subscribe
    public void onGetGroupDetailResponse(GroupDetailResponseEvent event) {
    final GroupEvent response = (GroupEvent) event.response;
    // Only a successful response schedules bindGroup; failures are ignored.
    if (event.response.success) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new GroupDetailRefresher(this));
    }
    }

    final void bindGroup() {
    if (group != null) {
        // groupPermissions must be set first, because every update method below reads it.
        groupPermissions = PostItem.getOrCreate(group);
        updateHint();

        updateAnonymousToggle();
        updateCameraVisibility();
        updateVideoVisibility();
        updateGalleryVisibility();
    }
    }

    private void updateHint() {
    if (views != null && group != null) {
        String hint = group.getCoverUrl();
        if (hint != null) {
            views.editText.setHint(hint);
        }
    }
    }

    private void updateAnonymousToggle() {
    // Requires both the user-level permission "can_create_anonymous_post" and the group setting.
    // When this is false, submitPost drops the anonymous flag.
    anonymousAllowed = getNetworkHelper().hasPermission("can_create_anonymous_post") && groupPermissions.canShowAnonymousPost();
    if (anonymousAllowed) {
        views.checkBox.setVisibility(View.VISIBLE);
    } else {
        views.checkBox.setVisibility(View.GONE);
    }
    }

    private void updateImageSize() {
    Point point = DisplayUtils.getScreenSize();

    ViewGroup.LayoutParams layoutParams = views.backButton.getLayoutParams();
    // Three square tiles share 96 pixels of margin. For example, a 1080-pixel-wide screen gives
    // (1080 - 96) / 3 = 328 pixels per side.
    layoutParams.width = (point.x - (int) (32f * 3)) / 3;
    layoutParams.height = layoutParams.width;
    views.backButton.setLayoutParams(layoutParams);
    }

    private void setClickListeners() {
    views.tagsView.setOnClickListener(clickListener);
    views.groupView.setOnClickListener(clickListener);
    views.anonymousView.setOnClickListener(clickListener);
    views.mediaView.setOnClickListener(clickListener);
    views.closeButton.setOnClickListener(clickListener);
    views.rootView.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new PostCreateClickHandler(this);

    CompoundButton.OnCheckedChangeListener locationCheckListener = new LocationToggleListener(this);

    final ProgressDialog getProgressDialog() {
    if (progressDialog == null) {
        // ProgressDialog.show creates and displays the indeterminate dialog in one step, and later
        // calls reuse the same instance.
        progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.post_upload_in_progress), true);
    }
    return progressDialog;
    }

    public void showProgress(boolean showProgress) {
    // Runs through runOnUiThread so callers on any thread can use it.
    activity.runOnUiThread(new ProgressDialogUpdater(this, showProgress));
    }

    private void updateCameraVisibility() {
    // The camera button (groupView) shows only while the device is online and the group allows
    // camera photos. This is checked when the group is bound, not when the network changes.
    boolean canPost = NetworkUtils.isOnline(activity) && groupPermissions.canShowPhotoCamera();
    views.groupView.setVisibility(canPost ? View.VISIBLE : View.GONE);
    }

    private void updateVideoVisibility() {
    boolean canPost = NetworkUtils.isOnline(activity) && groupPermissions.canShowVideoCamera();
    views.anonymousView.setVisibility(canPost ? View.VISIBLE : View.GONE);
    }

    private void updateGalleryVisibility() {
    boolean canPostImage = groupPermissions.canShowPhotoGallery();
    boolean canPostGif = groupPermissions.canShowVideoGallery();

    // The gallery button (tagsView) shows if either photo or video gallery picks are allowed.
    boolean canPost = canPostImage || canPostGif;

    views.tagsView.setVisibility(canPost ? View.VISIBLE : View.GONE);
    }

    public void setImagePath(String uri) throws URISyntaxException {
    if (!TextUtils.isEmpty(uri)) {
        File file;
        if (uri.startsWith("file://")) {
            file = new File(new URI(uri));
        } else {
            file = new File(uri);
        }

        // A missing file only shows a toast and leaves the current selection unchanged.
        if (!file.exists()) {
            activity.showToast(R.string.warn_post_invalid_image_path);
        } else {
            localImagePath = file.getAbsolutePath();
            // Picking an image drops any video, so at most one media path is held.
            if (!TextUtils.isEmpty(localImagePath)) {
                localVideoPath = null;
            }
            FrescoImageLoader.setImageUrlIfNotEmpty("file://" + localImagePath, views.imageView);

            views.backButton.setVisibility(View.VISIBLE);
        }
    }
    }

    public void setMediaPaths(String videoUri, String stillUri) throws URISyntaxException {
    if (!TextUtils.isEmpty(videoUri)) {

        File videoFile;
        if (videoUri.startsWith("file://")) {
            videoFile = new File(new URI(videoUri));
        } else {
            videoFile = new File(videoUri);
        }

        if (!videoFile.exists()) {
            activity.showToast(R.string.warn_post_invalid_video_path);
        } else {
            // The still image is required. With an empty stillUri nothing is stored and no toast
            // is shown; with a missing still file, the video is rejected too.
            if (!TextUtils.isEmpty(stillUri)) {
                File stillFile;
                if (stillUri.startsWith("file://")) {
                    stillFile = new File(new URI(stillUri));
                } else {
                    stillFile = new File(stillUri);
                }

                if (!stillFile.exists()) {
                    activity.showToast(R.string.warn_post_invalid_image_path);
                } else {
                    // The video path is stored, while the preview shows the still frame.
                    localVideoPath = videoFile.getAbsolutePath();
                    if (!TextUtils.isEmpty(localVideoPath)) {
                        localImagePath = null;
                    }
                    FrescoImageLoader.setImageUrlIfNotEmpty("file://" + stillFile.getAbsolutePath(), views.imageView);

                    views.backButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    }

    final void submitPost() {
    if (canSubmit()) {
        // default type - text
        int postType = PostCreateTask.TYPE_TEXT;
        // An image takes priority over a video when both are set; with neither, the post is text.
        if (localImagePath != null) {
            postType = PostCreateTask.TYPE_PHOTO;
        } else if (localVideoPath != null) {
            postType = PostCreateTask.TYPE_VIDEO;
        }

        boolean postAnonymous = views.checkBox.isChecked();
        // A checked box is ignored unless bindGroup found anonymous posting allowed.
        if (!anonymousAllowed) {
            postAnonymous = false;
        }

        uploader.submitPost(getPostText(), postType, groupId, postAnonymous, locationEnabled, referrer);
    }
    }

    private boolean canSubmit() {
    boolean canSubmit = false;

    // Example: a text-only post with a groupId passes at once. With an image picked, it passes
    // only after either upload flag is set. An empty groupId never passes.
    if (!TextUtils.isEmpty(groupId)) {
        // if image or video was not selected
        if (localImagePath == null && localVideoPath == null) {
            canSubmit = true;
        } else {
            if (imageUploaded) {
                canSubmit = true;
            } else if (videoUploaded) {
                canSubmit = true;
            }
        }
    }

    return canSubmit;
    }

    PostUploader.UploadCallback uploadListener = new MediaUploadCallback(this);

    private void uploadImage() {
    uploader.uploadImageUrl(localImagePath);
    }

    private void uploadVideo() {
    uploader.uploadVideoUrl(localVideoPath);
    }

    private String getPostText() {
    String title = views.editText.getText().toString();
    return TextUtils.isEmpty(title) ? "" : title;
    }

    final void clearImage() {
    localImagePath = null;
    views.backButton.setVisibility(View.GONE);
    }

    final void clearAll() {
    localImagePath = null;
    localVideoPath = null;
    views.backButton.setVisibility(View.GONE);
    }

    public boolean validateAndPost() {
    // validateText returns true on failure. Its second argument is true when an image is picked,
    // which skips the location requirement.
    boolean failedValidation = validateText(views.editText, !TextUtils.isEmpty(localImagePath));

    // Media uploads start here. canSubmit then refuses the submitPost call below until the upload
    // callback sets a flag and calls submitPost again.
    if (localImagePath != null && !failedValidation) {
        uploadImage();
    } else if (localVideoPath != null && !failedValidation) {
        uploadVideo();
    }

    if (TextUtils.isEmpty(groupId)) {
        activity.showToast(R.string.warn_post_invalid_group);
        failedValidation = true;
    }

    if (!failedValidation) {
        submitPost();
    }

    // Returns true when validation passed, which for media means the upload has started, not that
    // the post was sent.
    return !failedValidation;
    }

    private boolean validateText(EditText editText, boolean showLocationToggle) {
    boolean showWarning = false;
    String title = editText.getText().toString();
    // Checks run in order and the first failure stops the rest, so only one message is shown.
    if (TextUtils.isEmpty(title)) {
        editText.setError(activity.getString(R.string.error_field_required_title));
        showWarning = true;
    }
    if (!showWarning && !showLocationToggle && isLocationRequired()) {
        activity.showToast(R.string.action_enable_location);
        showWarning = true;
    }
    // The text must be strictly longer than getMaxTitleLength(). For example, with 10, a
    // 10-character text fails and an 11-character one passes.
    if (!showWarning && title.length() <= getMaxTitleLength()) {
        activity.showToast(R.string.warn_post_title_too_short);
        showWarning = true;
    }
    // Text longer than 10000 characters fails.
    if (!showWarning && title.length() > maxTextLength) {
        activity.showToast(R.string.warn_post_content_too_long);
        return true;
    }
    return showWarning;
    }

    public static int getMaxTextLength() {
    return PostCreateMediaPresenter.maxTextLength;
    }

    public static int getMaxTitleLength() {
    return AppController.getInstance().getSessionTracker().getMaxTitleLength();
    }

    private boolean isLocationRequired() {
    return AppController.getInstance().getSessionTracker().isLocationRequired();
    }

    final void focusAndShowKeyboard() {
    // Skipped when the activity is gone or finishing, because focus and keyboard requests would
    // have no window.
    if (activity == null || activity.isFinishing() || views == null) return;
    views.editText.requestFocus();
    InputMethodManager imm = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
    imm.showSoftInput(views.editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
    InputMethodManager imm = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
    imm.hideSoftInputFromWindow(views.editText.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
    super.onStart();
    EventBus2.register(this);
    EventBus2.register(pickerHelper);
    EventBus2.register(uploader);
    // Keyed by groupId; onStop calls postOrderedEvent with the same key and presenter.
    EventBusFacade.postStickyEvent(groupId, this);
    // Tile size is worked out again on each start.
    updateImageSize();
    postActionBarTitle();
    }

    @Override
    public void onStop() {
    super.onStop();
    // Mirrors onStart, so no subscriber stays registered while the presenter is stopped.
    EventBus2.unregister(this);
    EventBus2.unregister(pickerHelper);
    EventBus2.unregister(uploader);
    EventBusFacade.postOrderedEvent(groupId, this);
    }

    private void postActionBarTitle() {
    if (group != null) {
        // Posted only once the group is loaded. ActionBarTitleUpdater skips the null value and
        // leaves that part of the bar unchanged.
        EventBus2.post(new UpdateActionBarTitlesEvent(null, group.getTitle()));
    }
    }

    public void setShowLocation(boolean showLocation) {
    this.showLocation = showLocation;
    }

    public void setAnonymous(boolean anonymous) {
    this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
    return anonymous;
    }

    void openEditor(String groupId) {
    hideKeyboard();
    // The sheet is keyed by groupId; the pick handlers below react to gallery, capture and direct
    // choices.
    UploadSourceSheet uploadBottomSheet = new UploadSourceSheet(activity);
    uploadBottomSheet.setEventKey(groupId);
    uploadBottomSheet.show();
    }

    @Subscribe
    public void onSelectUploadFromGallery(GalleryPickEvent event) {
    // Turns the sheet's choice into the same ImagePickerEvent the gallery button posts, then
    // returns focus to the text.
    EventBus2.post(new ImagePickerEvent(ImagePickerEvent.imageRequestCode));
    focusAndShowKeyboard();
    }

    @Subscribe
    public void onSelectUploadFromCapture(CapturePickEvent event) {
    EventBus2.post(new ImagePickerEvent(ImagePickerEvent.cameraRequestCode));
    focusAndShowKeyboard();
    }

    @Subscribe
    public void onSelectUploadFromDirect(DirectPickEvent event) {
    // A direct pick already carries a path, so it is posted as a selected image without opening
    // the picker.
    EventBus2.post(new ImageSelectedEvent(false, event.path));
    focusAndShowKeyboard();
    }
}
