/*
 * Shows a user's profile photo row and, in edit or signup mode, lets the user replace, add and
 * remove photos. photoItems, capped at 8, backs photoAdapter, which is joined with a one-item
 * "add" adapter in a ConcatAdapter wrapped by a GridAdapter. A UserPhotoClickEvent records
 * selectedPosition and opens a source chooser. The chosen image arrives as an
 * AvatarImageSelectedEvent and is uploaded through GroupApiTaskController, keyed by position.
 * Upload done and error events update the item or post a PhotoRemover, and pendingUploads maps
 * each request position to its item so that later list changes do not misplace results. Results
 * from UploadUserPhotoTask.waitForWebToken2() are replayed through the same handlers on resume,
 * and a ProfileActivity host is told about view setup and upload outcomes.
 */
package com.lordelio.android.chat.component.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.UserPhotoClickEvent;
import com.lordelio.android.chat.otto.post.AvatarImageSelectedEvent;
import com.lordelio.android.chat.otto.settings.AvatarSourceEvent;
import com.lordelio.android.chat.otto.user.RemoveUserPhotoEvent;
import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiPhoto;
import com.lordelio.android.group.core.model.api.ApiUser;
import com.lordelio.android.group.core.otto.UploadUserPhotoDoneEvent;
import com.lordelio.android.group.core.otto.UploadUserPhotoErrorEvent;
import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.lib.ui.group.common.UserBadgeIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppController;
import unnamed.AvatarCoverPresenter;
import unnamed.AvatarEditRequestEvent;
import unnamed.BackgroundExecutor;
import unnamed.ConcatAdapter;
import unnamed.EventBus2;
import unnamed.FollowUserPresenter;
import unnamed.GridAdapter;
import unnamed.GroupApiTaskController;
import unnamed.PhotoAdapter;
import unnamed.PhotoItem;
import unnamed.PhotoRemover;
import unnamed.PhotosRefresher;
import unnamed.ProfileCoverLoadTask;
import unnamed.ProfileModel;
import unnamed.ProfilePhotoClickListener;
import unnamed.ProfilePhotosDataObserver;
import unnamed.ProfilePhotosRefreshRunnable;
import com.squareup.otto.Subscribe;
import unnamed.UploadUserPhotoTask;
import unnamed.UserPhotoAdapter;
import unnamed.UserProfile2;
import unnamed.UserProfileAvatarPresenter;
import unnamed.ViewFinder;

public class ProfilePhotosFragment extends BaseFragment {
    private View placeholderView;
    private SimpleDraweeView avatarView;
    private String avatarUrl;
    private LinearLayout backdropContainer;
    private LinearLayout photoContainer;
    /**
     * Set once onCreateView has built the view. The host can poll it through isViewInited.
     */
    private boolean viewInited = false;
    private boolean editMode = false;
    private boolean signupMode = false;

    private ProfileModel userWrapper;

    private UserProfile2 user;
    private String userId;
    private long accountId;
    /**
     * 0 means the user is looked up by userId, and 1 means by accountId. Only
     * newInstanceForAccountId sets 1.
     */
    private int type = 0;

    private ConcatAdapter concatAdapter;

    private PhotoAdapter photoAdapter;
    /**
     * Holds a single hidden PhotoItem with no photo, acting as the add slot. It is enabled only in
     * edit mode while fewer than 8 photos exist.
     */
    private PhotoAdapter addPhotoAdapter;

    private GridAdapter gridAdapter;
    /**
     * The same list object is shared with photoAdapter. It is rebuilt in place so the adapter
     * never loses its reference.
     */
    private ArrayList<PhotoItem> photoItems;

    /**
     * Index of the item the next chosen image replaces. -1 means append a new item. In signup
     * mode, 0 is the avatar.
     */
    private int selectedPosition = 0;

    private GroupApiTaskController photoUploader;

    /**
     * Items with an upload in progress, keyed by the position sent with the upload request.
     */
    private final HashMap<Integer, PhotoItem> pendingUploads = new HashMap<Integer, PhotoItem>();

    private UserProfileAvatarPresenter avatarPresenter;
    private FollowUserPresenter photosPresenter;
    private AvatarCoverPresenter avatarUploadPresenter;

    /**
     * Set when a signup avatar upload is requested and never reset in this class.
     */
    private boolean avatarChanged;

    public void onPhotosChanged() {

    }

    public boolean isDefaultAvatar() {
        // Matches "default-avatar" anywhere in the URL, ignoring case. A null or empty URL counts
        // as not default.
        return !TextUtils.isEmpty(avatarUrl) && avatarUrl.toLowerCase().contains("default-avatar");
    }

    private void fetchPhotos() {
        new ProfileCoverLoadTask(this).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Arguments must be present, as both factory methods set them. type falls back to 0 when
        // it is absent.
        type = getArguments().getInt("type", 0);
        accountId = getArguments().getLong("account_id", 0L);
        userId = getArguments().getString("user_id");
        editMode = getArguments().getBoolean("edit_mode", false);
        signupMode = getArguments().getBoolean("signup_mode", false);

        photoUploader = new GroupApiTaskController(getActivity());
        if (type == 0) {
            user = getImageLoader().getPostManager().findUser(userId, null, true);
        } else if (type == 1) {
            user = getImageLoader().getPostManager().getUserByAccountId(accountId);
        }
        userWrapper = ProfileModel.forProfile(user);

        ArrayList<PhotoItem> users = new ArrayList<PhotoItem>();
        // The add slot is hidden with a null photo. The click handler treats hidden items as
        // "append", setting selectedPosition to -1.
        PhotoItem add = new PhotoItem(null);
        add.hidden = true;
        users.add(add);

        // This must run before photoAdapter is constructed, because it creates photoItems when it
        // is still null and the adapter keeps that reference.
        rebuildPhotoItems();

        photoAdapter = new PhotoAdapter(photoItems, new UserPhotoAdapter());
        addPhotoAdapter = new PhotoAdapter(users, new UserPhotoAdapter());
        addPhotoAdapter.setEnabled(editMode);

        concatAdapter = new ConcatAdapter();
        concatAdapter.registerDataSetObserver(new ProfilePhotosDataObserver(this));
        concatAdapter.addAdapter(photoAdapter);
        concatAdapter.addAdapter(addPhotoAdapter);
        // Offsets are recomputed after both adapters are added so positions map across them:
        // photos first, then the add slot.
        concatAdapter.updateOffsets();
        gridAdapter = new GridAdapter(concatAdapter, 4);
        // Applies the 8-item cap and sets whether the add slot is enabled before any view exists.
        refreshAdapters();
    }

    private void rebuildPhotoItems() {
        // The list is cleared rather than replaced, so photoAdapter keeps showing the same list
        // after a reload.
        if (photoItems == null) {
            photoItems = new ArrayList<PhotoItem>();
        } else {
            photoItems.clear();
        }
        if (user != null) {
            // avatar
            if(signupMode) {
                ApiUser.ApiUserAvatar avatar = user.getAvatar();
                if (avatar != null) {
                    PhotoItem avatarItem = new PhotoItem(avatar.toApiPhoto());
                    avatarItem.selected = true;
                    photoItems.add(avatarItem);
                }
            }
            ArrayList<ApiPhoto> photos = user.getContentPhotos();
            for (int i = 0, size = photos.size(); i < size; i++) {
                PhotoItem item = new PhotoItem(photos.get(i));
                // Content photos are marked checked, which is the flag the upload and id methods
                // count.
                item.checked = true;
                photoItems.add(item);
            }
        }
    }

    /**
     * Builds an empty 800x800 "840w" thumbnail with no URL. It fills a newly added slot until its
     * upload result replaces the photo.
     */
    private PhotoItem createPlaceholderItem() {
        ApiPhoto photo = new ApiPhoto();
        ApiImage thumbnail = new ApiImage();
        thumbnail.width = 800;
        thumbnail.height = 800;
        thumbnail.url = null;
        photo.thumbnails = new HashMap<String, ApiImage>();
        photo.thumbnails.put("840w", thumbnail);
        return new PhotoItem(photo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (avatarPresenter != null) avatarPresenter.destroy();
        if (photosPresenter != null) photosPresenter.destroy();
        if(avatarUploadPresenter != null) avatarUploadPresenter.destroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(2130968772, container, false);

        photoContainer = (LinearLayout)contentView.findViewById(R.id.view_photo_container);
        // The row stays visible in edit mode even with no photos, so the add slot can be reached.
        int visibility = (editMode || photoAdapter.getCount() != 0) ? View.VISIBLE : View.GONE;
        photoContainer.setVisibility(visibility);
        if(!signupMode) {
            backdropContainer = ViewFinder.findLinearLayout(contentView, R.id.view_photo_container);
            if (backdropContainer != null) {
                backdropContainer.setBackgroundColor(Color.BLACK);
            }
        }

        UserBadgeIconView badgeView = (UserBadgeIconView)contentView.findViewById(R.id.view_badge);
        if (badgeView != null) {
            ProfileModel.forProfile(user);
        }
		
        placeholderView = ViewFinder.findView(contentView, R.id.view_photo_placeholder);

        avatarView = (SimpleDraweeView) ViewFinder.findImageView(contentView, R.id.img_avatar);
        // The avatar image is shown only in signup mode. Its click listener is set regardless of
        // mode.
        avatarView.setVisibility(signupMode ? View.VISIBLE : View.GONE);
        avatarView.setOnClickListener(new ProfilePhotoClickListener(this));
        placeholderView.setVisibility(View.VISIBLE);

        // This has no effect in signup mode, where the photo row is not drawn.
        refreshPhotoRow();

        // Edit mode hides the avatar container and the user action view, and binds an
        // AvatarCoverPresenter to the avatar image only during signup. View mode binds the avatar
        // and follow presenters instead, passing whether the profile is the current user's.
        if(editMode) {
            ViewFinder.findView(contentView, R.id.profile_avatar_container).setVisibility(View.GONE);
            ViewFinder.findView(contentView, R.id.view_user_action).setVisibility(View.GONE);
            if(signupMode) {
                avatarUploadPresenter = new AvatarCoverPresenter(userWrapper, AppController.getInstance().getProfile());
                AvatarCoverPresenter.AvatarCoverView v = new AvatarCoverPresenter.AvatarCoverView(avatarView);
                avatarUploadPresenter.setView(v);
            }
        } else {
            avatarPresenter = new UserProfileAvatarPresenter(getContext(), userWrapper, isCurrentUser());
            UserProfileAvatarPresenter.UserAvatarView avatarView = (UserProfileAvatarPresenter.UserAvatarView)contentView.findViewById(R.id.profile_avatar_container);
            avatarPresenter.setView(avatarView);

            photosPresenter = new FollowUserPresenter(getContext(), userWrapper, type, isCurrentUser());
            FollowUserPresenter.FollowUserContractView followView = (FollowUserPresenter.FollowUserContractView)contentView.findViewById(R.id.view_user_action);
            photosPresenter.setView(followView);
        }

        viewInited = true;
        // Called after viewInited is set, so a ProfileActivity host that checks isViewInited
        // during the callback sees true.
        notifyViewInited();

        if(signupMode) {
            // In signup mode a ProfileCoverLoadTask is started on the background executor.
            fetchPhotos();
        }

        return contentView;
    }

    private void refreshPhotoRow() {
        if(signupMode) return;
        // The row is rebuilt only with a container, an adapter and an attached fragment, since
        // getResources needs the fragment to be added.
        if(photoContainer == null || gridAdapter == null || !isAdded()) {
            return;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Each row is given a height of a quarter of the screen width. For example, a 1080px-wide
        // screen gives 270px rows.
        final int itemWidth = displayMetrics.widthPixels / 4;

        // All child views are removed, and every grid position is inflated again with no convert
        // view.
        photoContainer.removeAllViews();
        final int itemCount = gridAdapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            View view = gridAdapter.getView(i, null, photoContainer);
            photoContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth));
        }
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        refreshPhotoRow();
        refreshAdapters();
    }

    private boolean isCurrentUser() {
        String id = userWrapper.getUid();
        // getUid must not return null. An empty id counts as not the current user.
        if(!id.isEmpty()) {
            return id.equals(getSessionManager().getUserIdOrNull());
        }
        return false;
    }

    @Subscribe
    public void onUserPhotoClickEvent(UserPhotoClickEvent event) {
        if (editMode) {
            // Clicking an existing photo selects it for replacement, and clicking the hidden add
            // slot selects -1 for an append. Exceptions from the chooser dialog are swallowed.
            if (event.user.checked || event.user.selected) {
                selectedPosition = event.position;
            }
            if (event.user.hidden) {
                selectedPosition = -1;
            }
            try {
                getHostActivity().getDialogHelper().showAvatarSourceChooserDialog(event.user);
            } catch (Exception e) {
            }
        } else {
            // Outside edit mode, only real photos open the cover viewer, at the clicked position.
            // The add slot does nothing.
            if (event.user.selected || event.user.checked) {
                getHostActivity().getNavHelper().openCoverImages(user.getUsername(), event.position);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        if (photosPresenter != null) photosPresenter.start();
        if (avatarPresenter != null) avatarPresenter.start();
        if(signupMode && avatarUploadPresenter != null) avatarUploadPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Upload results are replayed before the delayed refresh is scheduled. Outside edit mode,
        // a ProfilePhotosRefreshRunnable runs 1000 ms later on the main thread.
        replayPendingUploadEvents();
        if(!editMode) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ProfilePhotosRefreshRunnable(this), 1000L);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
        if (photosPresenter != null) photosPresenter.stop();
        if (avatarPresenter != null) avatarPresenter.stop();
        if(signupMode && avatarUploadPresenter != null) avatarUploadPresenter.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result reaches super only if neither presenter consumes it. avatarUploadPresenter is
        // consulted only in signup mode, and a null presenter counts as not consuming.
        if ((avatarPresenter == null || !avatarPresenter.handleAvatarEditResult(requestCode, resultCode, data)) && (!signupMode || avatarUploadPresenter == null || !avatarUploadPresenter.handleAvatarEditResult(requestCode, resultCode, data)) ) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private BaseActivity getHostActivity() {
        return getBaseActivity2();
    }

    private void refreshAdapters() {
        if (photoItems == null || photoAdapter == null || addPhotoAdapter == null) {
            return;
        }
        // Items are dropped from the end until at most 8 remain. For example, 10 items lose the
        // last 2.
        while (photoItems.size() > 8) {
            photoItems.remove(photoItems.size() - 1);
        }
        photoAdapter.notifyDataSetChanged();
        // The add slot is enabled only in edit mode with fewer than 8 photos. With 7 photos it is
        // enabled, and with 8 it is not.
        boolean added = editMode && (photoItems.size() < 8);
        addPhotoAdapter.setEnabled(added);
        if (photoContainer != null) {
            photoContainer.setVisibility((editMode || photoAdapter.getCount() != 0) ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onRemoveUserPhotoEvent(RemoveUserPhotoEvent event) {
        // The bounds check covers -1 and stale indexes. selectedPosition is left unchanged, so
        // afterwards it refers to the item that moved into that slot.
        if (editMode && selectedPosition >= 0 && selectedPosition < photoItems.size()) {
            photoItems.remove(selectedPosition);
            refreshAdapters();
        }
    }

    @Subscribe
    public void onAvatarSourceEvent(AvatarSourceEvent event) {
        // The default source opens the gallery picker, and any other source opens the camera
        // capture.
        if (event.isDefaultSource()) {
            getHostActivity().getNavHelper().openGalleryAvatar();
        } else {
            getHostActivity().getNavHelper().openCaptureAvatar();
        }
    }



    @Subscribe
    public void onAvatarImageSelectEvent(AvatarEditRequestEvent event) {
        // Starting an avatar edit simulates a click on the avatar image. Any exception from the
        // click handler is swallowed.
        if (avatarView != null) {
            try {
                avatarView.performClick();
            } catch (Exception e) {}
        }
    }

    @Subscribe
    public void onAvatarImageSelected(final AvatarImageSelectedEvent event) {
        // For an append, a placeholder item is added at the end and becomes the target. For
        // example, with 3 items, selectedPosition becomes 3 and the list grows to 4.
        if (selectedPosition == -1) {
            selectedPosition = photoItems.size();
            PhotoItem user = createPlaceholderItem();
            user.checked = true;

            photoItems.add(user);
            refreshAdapters();
        }
        // In signup mode, index 0 is the avatar. It is uploaded as a "file" media path and gets no
        // pendingUploads entry.
        if (selectedPosition == 0 && signupMode) {
            photoUploader.requestMediaPath("file", event.imagePath);
            avatarChanged = true;
            AppController.getInstance().getOmSdk().getAnalytics().log("PROFILE_EDIT_AVATAR",
                    "PROFILE", "path=" + event.imagePath);
        } else {
            // A target index beyond the list, such as one left over after removals, is ignored.
            if(selectedPosition < photoItems.size()) {
                PhotoItem user = photoItems.get(selectedPosition);
                if (user != null) {
                    // Clearing the id makes allPhotosUploaded report false until a done event
                    // supplies the uploaded photo. The label holds the local image path.
                    user.photo.id = "";
                    user.label = event.imagePath;
                    refreshAdapters();
                    // The item is recorded before the request is sent, so a done event can find it
                    // even if removals shift its index.
                    pendingUploads.put(selectedPosition, user);
                    photoUploader.requestMediaPosition("content_photo", event.imagePath, selectedPosition);
                    AppController.getInstance().getOmSdk().getAnalytics().log("EDIT_USER_PHOTO",
                            "PROFILE", "path=" + event.imagePath + ", position=" + selectedPosition);
                }
            }
        }
    }

    @Subscribe
    public void onUploadUserPhotoErrorEvent(UploadUserPhotoErrorEvent event) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Item removal runs on the main thread through PhotoRemover. A ProfileActivity host also
        // gets the error code.
        handler.post(new PhotoRemover(this, event));

        if (getHostActivity() instanceof ProfileActivity) {
            ((ProfileActivity)getHostActivity()).onPhotoUploadError(event.errorCode);
        }
    }

    @Subscribe
    public void onUploadUserPhotoDoneEvent(UploadUserPhotoDoneEvent event) {
        // The item is located by the request it was uploaded for. A missing item skips the item
        // update, but the host is still notified.
        int index = uploadIndexFor(this, event.position);
        if(index >= 0 && index < photoItems.size()) {
            PhotoItem user = photoItems.get(index);
            // The uploaded photo replaces the placeholder, and a PhotosRefresher is posted to the
            // main thread to redraw.
            user.photo = event.photo;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PhotosRefresher(this));
        }

        if (getHostActivity() instanceof ProfileActivity) {
            ((ProfileActivity)getHostActivity()).onPhotoUploaded();
        }
    }

    public static SimpleDraweeView setAvatarViewFor(ProfilePhotosFragment f, SimpleDraweeView v) {
        f.avatarView = v;
        return v;
    }

    public static String setAvatarUrlFor(ProfilePhotosFragment f, String url) {
        f.avatarUrl = url;
        return url;
    }

    public static void refreshPhotoRowFor(ProfilePhotosFragment f) {
        f.refreshPhotoRow();
    }

    public static PhotoItem createPlaceholderItemFor(ProfilePhotosFragment f) {
        return f.createPlaceholderItem();
    }

    public static BaseActivity getHostActivityFor(ProfilePhotosFragment f) {
        return f.getHostActivity();
    }

    public static String getUserIdFor(ProfilePhotosFragment f) {
        return f.userId;
    }

    public static SimpleDraweeView getAvatarViewFor(ProfilePhotosFragment f) {
        return f.avatarView;
    }

    public static ArrayList getPhotoItemsFor(ProfilePhotosFragment f) {
        return f.photoItems;
    }
    public static void refreshAdaptersFor(ProfilePhotosFragment f) {
        f.refreshAdapters();
    }

    /**
     * The current index of the item uploaded for the given request position, or the position
     * itself when no upload is pending there.
     */
    public static int uploadIndexFor(ProfilePhotosFragment f, int position) {
        // The entry is removed, so each request position resolves to its item only once. A later
        // event for the same position uses the position directly. For example, if an upload is
        // sent at position 2 and item 0 is then removed, this returns 1. If the item itself was
        // removed, indexOf returns -1.
        PhotoItem pending = f.pendingUploads.remove(position);
        return pending == null ? position : f.photoItems.indexOf(pending);
    }


    /**
     * No type argument is set, so onCreate uses the default 0 and looks the user up by id.
     */
    public static ProfilePhotosFragment newInstanceForUserId(String uid, boolean editMode, boolean signupMode) {
        ProfilePhotosFragment fragment = new ProfilePhotosFragment();
        Bundle args = new Bundle();
        args.putString("user_id", uid);
        args.putBoolean("edit_mode", editMode);
        args.putBoolean("signup_mode", signupMode);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProfilePhotosFragment newInstanceForAccountId(long aid, boolean editMode, boolean signupMode) {
        ProfilePhotosFragment fragment = new ProfilePhotosFragment();
        Bundle args = new Bundle();
        args.putLong("account_id", aid);
        args.putBoolean("edit_mode", editMode);
        args.putBoolean("signup_mode", signupMode);
        args.putInt("type", 1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Collects ids of checked items in list order. A pending item contributes an empty id, and the
     * signup avatar is excluded.
     */
    public ArrayList<String> getUploadedPhotoIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for(int i = 0; i < photoItems.size(); i++) {
            PhotoItem item = photoItems.get(i);
            if (item.checked) {
                ids.add(item.photo.id);
            }
        }
        return ids;
    }

    public void reloadUser() {
        // Nothing happens when the fragment is detached, the lookup key is missing, or the lookup
        // finds no user. Otherwise the list is rebuilt in place, the adapters are refreshed, and
        // onPhotosChanged, which is empty here, is called.
        if(!isAdded()) {
            return;
        }
        if (type == 0) {
            if (userId == null) {
                return;
            }
            user = getImageLoader().getPostManager().findUser(userId, null, true);
        } else if (type == 1) {
            if (accountId == 0) {
                return;
            }
            user = getImageLoader().getPostManager().getUserByAccountId(accountId);
        }
        if (user == null) {
            return;
        }
        rebuildPhotoItems();
        refreshAdapters();
        onPhotosChanged();
    }

    public void notifyViewInited() {
        BaseActivity activity = getHostActivity();
        // Only a ProfileActivity host is told that the view is ready.
        if(activity instanceof ProfileActivity) {
            ((ProfileActivity)activity).onViewInited();
        }
    }

    public boolean isViewInited() {
        return viewInited;
    }

    /**
     * Returns false as soon as a checked item has a null or empty id. An empty list returns true.
     */
    public boolean allPhotosUploaded() {
        for(int i = 0; i < photoItems.size(); i++) {
            PhotoItem item = photoItems.get(i);
            if (item.checked) {
                if (item.photo.id == null || item.photo.id.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isAvatarChanged() {
        return avatarChanged;
    }

	private void replayPendingUploadEvents() {
		// The map runs from request position to uploaded photo. A null photo is replayed as an
		// upload error and any other value as a successful upload. Both go through the handlers
		// directly rather than the bus.
		HashMap<Integer,ApiPhoto> results = UploadUserPhotoTask.waitForWebToken2();
        Iterator it;
        Map.Entry entry;
        Integer position;
        ApiPhoto photo;
        if(results != null) {
            it = results.entrySet().iterator();
            while (it.hasNext()) {
                entry = (Map.Entry)it.next();
                position = (Integer)entry.getKey();
                photo = (ApiPhoto)entry.getValue();
                if(photo == null) {
                    onUploadUserPhotoErrorEvent(new UploadUserPhotoErrorEvent(position));
                    continue;
                }
                onUploadUserPhotoDoneEvent(new UploadUserPhotoDoneEvent(photo, position));
            }
        }

	}
}
