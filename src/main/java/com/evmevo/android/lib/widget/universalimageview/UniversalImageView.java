/*
 * A FrameLayout that inflates one layout holding several displays (a plain async image, a tiling
 * view, a zoomable tiling view and a video player view) and shows one of them for each bound
 * config item. setAdapter applies the item's cover, height mode, placeholder and size, then picks
 * the display: the zoom view when item.tiling is set, the tiling view when the URL classifies as
 * TILING, otherwise the plain image. It then starts a load whose ViewLoadListener drives the
 * progress bar and the item's state listener. Clicks on the inner views toggle video playback for
 * animated items and forward to the item's listeners. Playback reads the MP4 from the disk cache
 * or downloads it first through Mp4LoadListener. Callbacks reach the view only through weak
 * references and check for a cleared reference before acting.
 */
package com.evmevo.android.lib.widget.universalimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevo.android.lib.widget.CustomRatioAsyncImageView;
import com.evmevo.android.lib.widget.universalimageview.imagetile.TilingView;
import com.evmevo.android.lib.widget.universalimageview.imagetile.ZoomTilingView;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.AppResources3.Dimen;
import unnamed.AppResources3.IdRes;
import unnamed.AppResources3.Layout;
import unnamed.ImageLoader2;
import unnamed.FailReason;
import unnamed.ImageTarget;
import unnamed.ImageListener;
import unnamed.LoadingListener;
import unnamed.ListenerGroup;
import unnamed.PlayerViewManager;
import unnamed.PlayerViewUtils;
import unnamed.UniversalImageViewConfig;
import unnamed.PlayerStartRunnable;
import unnamed.SimpleTileAdapter;
import unnamed.TilingTileAdapter;
import unnamed.TileAdapter;
import unnamed.UrlClassifier;

public class UniversalImageView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    public static int SHORT_ANIM_DURATION = 700;
    public static int LONG_ANIM_DURATION = 800;

    /**
     * Gives outside code access to the private holder, and through it to the inner child views.
     */
    public static ViewHolder getViewHolder(UniversalImageView view) {
        return view.viewHolder;
    }

    public enum ContentType {
        IMAGE, ANIMATED;
    }

    /**
     * Non-static holder for the inflated layout's children; every field stays null until bindViews
     * runs.
     */
    public class ViewHolder {

        public CustomRatioAsyncImageView asyncImage;
        public ImageView badge;

        TilingView tilingView;
        ZoomTilingView zoomTilingView;
        TextView failMessage;

        LinearLayout mobileCover;
        View mobileCoverSaw;
        TextView mobileCoverMessage;
        ProgressBar progressBar;
        View gifView;
        public View playerCover;

        View rootView, imageContainer;

        private ViewHolder() {}

        /**
         * Each cast throws ClassCastException if the layout uses a different view type for that
         * id; v is kept as rootView so setAdapter can pad the whole inflated tree.
         */
        public void bindViews(View v) {
            asyncImage = (CustomRatioAsyncImageView) v.findViewById(IdRes.async_image);
            badge = (ImageView) v.findViewById(IdRes.badge);
            tilingView = (TilingView) v.findViewById(IdRes.tiling);
            zoomTilingView = (ZoomTilingView) v.findViewById(IdRes.zoomTiling);
            failMessage = (TextView) v.findViewById(IdRes.failMessage);
            mobileCover = (LinearLayout) v.findViewById(IdRes.mobileCover);
            mobileCoverSaw = v.findViewById(IdRes.mobileCoverSaw);
            mobileCoverMessage = (TextView) v.findViewById(IdRes.mobileCoverMessage);
            progressBar = (ProgressBar) v.findViewById(IdRes.uivProgressBar);
            gifView = v.findViewById(IdRes.gifView);
            playerCover = v.findViewById(IdRes.playerCover);
            imageContainer = v.findViewById(IdRes.imageContainer);
            rootView = v;
        }

        /**
         * Registers l on the four views that can show content, and onClick tells them apart by id;
         * bindViews must run first or these calls throw NullPointerException.
         */
        public void setClickListeners(OnClickListener l) {
            asyncImage.setOnClickListener(l);
            tilingView.setOnClickListener(l);
            zoomTilingView.setOnClickListener(l);
            gifView.setOnClickListener(l);
        }

        /**
         * Same four views as setClickListeners, so long presses and clicks come from the same set
         * of views.
         */
        public void setLongClickListeners(OnLongClickListener l) {
            asyncImage.setOnLongClickListener(l);
            tilingView.setOnLongClickListener(l);
            zoomTilingView.setOnLongClickListener(l);
            gifView.setOnLongClickListener(l);
        }

    }

    public interface ImageClickListener {
        void onImageClick(View v, UniversalImageViewConfig item, UniversalImageView uiv);
    }

    public interface ImageLongClickListener {
        void onImageLongClick(View v, UniversalImageViewConfig item, UniversalImageView uiv);
    }

    /**
     * State from the last setAdapter call, null before the first one; clicks, isTiling and
     * invalidate all read currentItem.
     */
    private ViewHolder viewHolder;
    private String currentUrl;
    private UniversalImageViewConfig currentItem;

    public UniversalImageView(Context context) {
        super(context);
        initViews();
    }

    public UniversalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UniversalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates, binds and wires listeners, and stores a WeakRefreshListener on gifView under the
     * on-stop tag key, whose onStop restores the cover views.
     */
    private void initViews() {
        View rootView = View.inflate(getContext(), Layout.universal_image_view, null);
        viewHolder = new ViewHolder();
        viewHolder.bindViews(rootView);
        viewHolder.setClickListeners(this);
        viewHolder.setLongClickListeners(this);
        viewHolder.gifView.setTag(IdRes.mp4_view_on_stop_listener, new WeakRefreshListener(this));

        // The layout was inflated with no parent, so addView gives it this FrameLayout's default
        // layout params.
        this.addView(rootView);
    }

    /**
     * Order matters: currentItem is updated before the display is chosen, because isTiling reads
     * currentItem rather than item. Passing a null item throws NullPointerException on the first
     * line.
     */
    public void setAdapter(final UniversalImageViewConfig item) {
        if (item.mobileCover) {
            viewHolder.mobileCover.setVisibility(View.VISIBLE);
            int padding = getResources().getDimensionPixelSize(Dimen.cover_padding);
            viewHolder.rootView.setPadding(padding, padding, padding, padding);
            if (item.thumbnailUrl != null) {
                viewHolder.mobileCoverMessage.setText(item.thumbnailUrl);
            }
        }

        else {
            viewHolder.mobileCover.setVisibility(View.GONE);
            viewHolder.rootView.setPadding(0, 0, 0, 0);

        }

        // Both branches rewrite the height, so a reused view never keeps the previous item's
        // MATCH_PARENT or WRAP_CONTENT mode.
        if (item.fillHeight) {
            ViewGroup.LayoutParams vps = viewHolder.imageContainer.getLayoutParams();
            vps.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.imageContainer.setLayoutParams(vps);
        }

        else {
            ViewGroup.LayoutParams vps = viewHolder.imageContainer.getLayoutParams();
            vps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.imageContainer.setLayoutParams(vps);
        }

        // -1 marks "no placeholder", and the badge is then cleared.
        if (item.placeholderRes != -1) {
            viewHolder.badge.setImageResource(item.placeholderRes);
        } else {
            viewHolder.badge.setImageBitmap(null);
        }

        viewHolder.asyncImage.setBoundedHeight(item.boundedHeight);
        PlayerViewUtils.setBoundedHeight(viewHolder.gifView, item.boundedHeight);

        // For animated items the player is reset only when the video URL changes: rebinding an
        // item whose videoUrl equals the current one leaves playback running. A null videoUrl here
        // throws NullPointerException.
        if(item.contentType == ContentType.ANIMATED) {
            applySize(item.width, item.height);
            // Only reset the player when the video changes
            if (currentItem == null || !item.videoUrl.equals(currentItem.videoUrl)) {
                // Clearing the URI tag makes any pending Mp4LoadListener for the old video skip
                // playback when its download completes.
                viewHolder.gifView.setTag(IdRes.universal_image_view_mp4_uri, null);
                stopAnimation();
                viewHolder.badge.setVisibility(View.VISIBLE);
            }

        } else {
            // Still images always stop the player and show the image and cover; the badge is shown
            // only when a placeholder exists.
            applySize(item.width, item.height);
            viewHolder.gifView.setTag(IdRes.universal_image_view_mp4_uri, null);
            PlayerViewManager.stop(viewHolder.gifView);
            viewHolder.playerCover.setVisibility(View.VISIBLE);
            viewHolder.asyncImage.setVisibility(View.VISIBLE);
            if(item.placeholderRes != -1) {
                viewHolder.badge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.badge.setVisibility(View.GONE);
            }
        }
        viewHolder.gifView.requestLayout();
        final View targetView;

        // Remove previous image
        if (currentUrl != null && !currentUrl.equals(item.imageUrl)) {
            viewHolder.asyncImage.setImageBitmap(null);
        }

        currentUrl = item.imageUrl;
        currentItem = item;

        // The adapter is chosen as follows: a supplied item.transform wins, then TilingTileAdapter
        // for TILING-class URLs, then SimpleTileAdapter. The item's tile size is applied in every
        // case, including to a supplied transform.
        if (item.tiling) {
            // Tiling Bitmap
            TileAdapter transform;
            if (item.transform != null) {
                transform = item.transform;
            } else if (isTiling()) {
                transform = new TilingTileAdapter(item.imageUrl, item.width, item.height);
            } else {
                transform = new SimpleTileAdapter(item.imageUrl, item.width, item.height);
            }

            transform.setTileWidth(item.tileWidth);
            transform.setTileHeight(item.tileHeight);

            viewHolder.zoomTilingView.setVisibility(VISIBLE);
            viewHolder.zoomTilingView.setTileAdapter(transform);
            viewHolder.zoomTilingView.setZoomControllerListener(item.requestOptions);

            viewHolder.tilingView.setVisibility(GONE);
            viewHolder.tilingView.setTileAdapter(null);
            viewHolder.asyncImage.setVisibility(GONE);
            viewHolder.playerCover.setVisibility(GONE);
            targetView = viewHolder.zoomTilingView;

        } else {
            // Without the tiling flag, a TILING-class URL still goes to the plain tiling view; any
            // other URL goes to the async image at the item's width and height.
            if (isTiling()) {
                // Tiling Bitmap
                TileAdapter transform;
                transform = new TilingTileAdapter(item.imageUrl, item.width, item.height);

                viewHolder.tilingView.setVisibility(VISIBLE);
                viewHolder.tilingView.setTileAdapter(transform);
                viewHolder.asyncImage.setVisibility(GONE);
                viewHolder.playerCover.setVisibility(GONE);
                targetView = viewHolder.tilingView;

            } else {
                viewHolder.tilingView.setVisibility(GONE);
                viewHolder.tilingView.setTileAdapter(null);
                viewHolder.playerCover.setVisibility(VISIBLE);
                viewHolder.asyncImage.setVisibility(VISIBLE);
                viewHolder.asyncImage.setDimension(item.width, item.height);
                targetView = viewHolder.asyncImage;
            }

            // The zoom view is hidden and loses its adapter and zoom listener in both non-zoom
            // branches.
            viewHolder.zoomTilingView.setVisibility(GONE);
            viewHolder.zoomTilingView.setTileAdapter(null);
            viewHolder.zoomTilingView.setZoomControllerListener(null);
        } // End if else

        if (currentItem.showProgress) {
            viewHolder.progressBar.setVisibility(VISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(GONE);
        }

        // A WeakStateListener is added to the per-URL group on every call. The load always targets
        // asyncImage, even when a tiling view is shown; targetView is only handed to the listener
        // so it can be redrawn on completion.
        ListenerGroup lg = ListenerGroup.getInstance(item.imageUrl);
        lg.addListener(new WeakStateListener(viewHolder, currentItem));
        ImageLoader2.get().load(item.imageUrl, viewHolder.asyncImage, null, new ViewLoadListener(viewHolder, targetView, item), lg);
    }

    /**
     * False before the first bind; true only when the classifier returns TILING for the current
     * item's image URL.
     */
    private boolean isTiling() {
        if (currentItem == null) {
            return false;
        }

        if (UrlClassifier.TILING.equals(UrlClassifier.classify(currentItem.imageUrl))) {
            return true;
        }

        return false;
    }

    /**
     * Also invalidates whichever child displays the current item, using the same precedence as
     * setAdapter: zoom, then tiling, then plain image.
     */
    @Override
    public void invalidate() {
        super.invalidate();

        if (currentItem != null) {
            if (currentItem.tiling) {
                viewHolder.zoomTilingView.invalidate();
            } else if (isTiling()) {
                viewHolder.tilingView.invalidate();
            } else {
                viewHolder.asyncImage.invalidate();
            }
        }
    }

    /**
     * Keeps holder, target view and item weakly, and each callback tolerates a cleared reference.
     * Start notifies the state listener and resets the bar; failure, completion and cancellation
     * all notify finish and hide the bar.
     */
    static class ViewLoadListener implements LoadingListener {

        protected WeakReference<ViewHolder> holder;
        protected WeakReference<View> view;
        protected WeakReference<UniversalImageViewConfig> item;

        private ViewLoadListener(ViewHolder holder, View view, UniversalImageViewConfig item) {
            this.holder = new WeakReference<ViewHolder>(holder);
            this.view = new WeakReference<View>(view);
            this.item = new WeakReference<UniversalImageViewConfig>(item);
        }

        private ProgressBar getProgressBar() {
            ViewHolder h = holder.get();
            if(h != null) {
                return h.progressBar;
            }

            return null;
        }

        private void updateProgress(boolean indeterminate) {
            UniversalImageViewConfig item = this.item.get();
            // A cleared item counts as "show progress", so the bar is still shown once the item
            // has been collected.
            if (item == null || item.showProgress) {
                ProgressBar bar = getProgressBar();
                if (bar != null) {
                    bar.setVisibility(VISIBLE);

                    if (!indeterminate) {
                        // A determinate load restarts at 0 of 100.
                        bar.setMax(100);
                        bar.setProgress(0);
                    }

                    bar.setIndeterminate(indeterminate);
                }
            }
        }

        private void hideProgress() {
            ProgressBar bar = getProgressBar();
            if (bar != null) {
                // INVISIBLE keeps the bar's layout space, unlike the GONE that setAdapter uses.
                bar.setVisibility(INVISIBLE);
            }
        }

        private void notifyLoadStarted() {
            UniversalImageViewConfig item = this.item.get();
            if (item != null) {
                // The item's stateListener must be non-null, or this throws NullPointerException.
                item.stateListener.onLoadStarted();
            }
        }

        private void notifyLoadFinished() {
            UniversalImageViewConfig item = this.item.get();
            if (item != null) {
                item.stateListener.onLoadFinished();
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View v) {
            notifyLoadStarted();
            updateProgress(false);
        }

        @Override
        public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
            notifyLoadFinished();
            hideProgress();
        }

        @Override
        public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
            notifyLoadFinished();
            hideProgress();

            View dv = view.get();
            if(dv != null) {
                // postInvalidate may be called off the UI thread.
                dv.postInvalidate();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View v) {
            notifyLoadFinished();
            hideProgress();
        }
    }

    public static interface ProgressListener {

        void onLoadStarted();

        void onLoadFinished();

    }


    /**
     * Registered with the per-URL ListenerGroup for each load; it holds the holder and item only
     * weakly.
     */
    static class WeakStateListener implements ImageListener {

        private WeakReference<ViewHolder> holder;
        private WeakReference<UniversalImageViewConfig> item;


        private WeakStateListener(ViewHolder holder, UniversalImageViewConfig item) {
            this.holder = new WeakReference<ViewHolder>(holder);
            this.item = new WeakReference<UniversalImageViewConfig>(item);
        }
    }

    private void applySize(final int width, final int height) {
        PlayerViewUtils.setDimension(viewHolder.gifView, width, height, false);
    }

    /**
     * Throws NullPointerException if called before setAdapter. Returning false leaves the press
     * unconsumed, so click handling can still run.
     */
    @Override
    public boolean onLongClick(View v) {
        if (currentItem.clickListener != null) {
            currentItem.clickListener.onImageLongClick(v, currentItem, this);
        }
        return false;
    }

    /**
     * The async image, tiling and zoom tiling views go to handleTileClick, and the player view
     * goes to handleGifClick; both handlers behave the same.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.async_image) {
            handleTileClick(v);
        } else if (id == IdRes.gifView) {
            handleGifClick(v);
        } else if (id == IdRes.tiling) {
            handleTileClick(v);
        } else if (id == IdRes.zoomTiling) {
            handleTileClick(v);
        }
    }

    /**
     * Only animated items with autoPlay toggle playback; the item's click listener is called for
     * every item type.
     */
    private void handleGifClick(View v) {
        if(currentItem.contentType  == ContentType.ANIMATED) {
            if (currentItem.autoPlay) {
                toggleAnimation();
            }
        }
        if (currentItem.viewType != null) {
            currentItem.viewType.onImageClick(v, currentItem, this);
        }
    }

    private void handleTileClick(View v) {
        if(currentItem.contentType == ContentType.ANIMATED) {
            if (currentItem.autoPlay) {
                toggleAnimation();
            }
        }

        if (currentItem.viewType != null) {
            currentItem.viewType.onImageClick(v, currentItem, this);
        }
    }

    /**
     * The choice depends only on whether the player view is currently playing.
     */
    private void toggleAnimation() {

        if(PlayerViewUtils.isViewPlaying(viewHolder.gifView)) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    /**
     * Acts only for animated items: it shows the badge, image and cover again. It runs both on
     * explicit stops and from the player's stop callback.
     */
    private void resetAnimationViews() {
        if(currentItem != null && viewHolder != null && currentItem.contentType == ContentType.ANIMATED) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.asyncImage.setVisibility(View.VISIBLE);
            viewHolder.playerCover.setVisibility(View.VISIBLE);
        }
    }

    private void stopAnimation() {
        resetAnimationViews();
        PlayerViewManager.stop(viewHolder.gifView);
    }

    private void startAnimation() {
        loadMp4(true);
    }

    /**
     * Hides the badge, then plays from the disk cache if the file exists. Otherwise, when download
     * is true, it fetches the video with a null target so only the cache is filled.
     */
    private void loadMp4(boolean download) {
        viewHolder.badge.setVisibility(View.GONE);
        File f = ImageLoader2.get().getDiskCache().getFile(currentItem.videoUrl);
        if(f != null && f.exists()) {
            PlayerViewUtils.setDimension(viewHolder.gifView, currentItem.width, currentItem.height, false);
            PlayerViewUtils.setVideoPath(viewHolder.gifView, f.getAbsolutePath());
            PlayerViewManager.start(viewHolder.gifView, new PlayerStartRunnable(this));
        } else {
            if(download) {
                // Mp4LoadListener calls back with download false, so a file that is still missing
                // after download does not start another fetch.
                ViewLoadListener loadingListener = new Mp4LoadListener(viewHolder, currentItem.videoUrl, this, currentItem);
                ListenerGroup lg = ListenerGroup.getInstance(currentItem.videoUrl);
                lg.addListener(new WeakStateListener(viewHolder, currentItem));
                ImageLoader2.get().load(currentItem.videoUrl, (ImageTarget)null, null, loadingListener, lg);
            }
        }
    }

    /**
     * Passes a null view to the base class, so the base completion skips postInvalidate. The
     * constructor tags gifView with the URL being fetched.
     */
    static class Mp4LoadListener extends ViewLoadListener {

        private String url;
        private WeakReference<UniversalImageView> viewRef;

        private Mp4LoadListener(ViewHolder holder, String url, UniversalImageView iv, UniversalImageViewConfig item) {
            super(holder, null, item);
            this.url = url;
            this.viewRef = new WeakReference<UniversalImageView>(iv);
            holder.gifView.setTag(IdRes.universal_image_view_mp4_uri, url);
        }

        @Override
        public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, v, loadedImage);

            ViewHolder h = holder.get();
            if(h != null) {
                View vv = h.gifView;
                if(vv != null) {
                    UniversalImageView view = viewRef.get();
                    if(view != null) {
                        // Only play if the view still shows the downloaded video
                        Object tag = vv.getTag(IdRes.universal_image_view_mp4_uri);
                        // Plays only if the tag still matches. For example, the user starts video
                        // A and the view is then rebound to video B, which clears the tag; A's
                        // completion finds no match and does nothing.
                        if(tag != null && tag instanceof String && tag.equals(url)) {
                            view.loadMp4(false);
                        }
                    }
                }

            }
        }
    }

    /**
     * Stored on gifView in initViews; on stop it restores the cover views if the view has not been
     * collected.
     */
    static class WeakRefreshListener implements PlayerViewManager.OnStopListener {

        private WeakReference<UniversalImageView> viewRef;

        private WeakRefreshListener(UniversalImageView view) {
            viewRef = new WeakReference<UniversalImageView>(view);
        }

        @Override
        public void onStop() {
            UniversalImageView view = viewRef.get();
            if(view != null) {
                view.resetAnimationViews();
            }
        }
    }
}
