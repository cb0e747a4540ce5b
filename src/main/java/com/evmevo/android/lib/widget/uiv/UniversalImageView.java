package com.evmevo.android.lib.widget.uiv;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmevo.android.lib.widget.mp4.Mp4PlayerView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.CommentDataSource2;
import unnamed.HideProgressTask;
import unnamed.HideViewsTask;
import unnamed.PlayerViewManager;
import unnamed.PlayerViewUtils;
import unnamed.TilingRefreshTask;
import unnamed.UniversalImageViewParams;

/**
 * The app's image view. It shows the media one UniversalImageViewParams describes: a still image
 * loaded by Fresco, a tall image cut into tiles (FrescoTilingView), or an animated clip (an mp4
 * played in place of its cover image, started and stopped by a tap). The urls pass through the
 * params' domain mapper. When Fresco is not initialized nothing is loaded and the placeholder shows.
 */
public class UniversalImageView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    public enum ViewType {
        IMAGE, ANIMATED
    }

    /** Told of a tap on the shown media. */
    public interface ClickListener {
        void onMediaClick(View v, UniversalImageViewParams params, UniversalImageView imageView);
    }

    /** Told of a long press on the shown media. */
    public interface LongClickListener {
        void onMediaLongClick(View v, UniversalImageViewParams params, UniversalImageView imageView);
    }

    /** Told of an action (a tap) on the shown media; does nothing unless overridden. */
    public interface EventListener {
        default void onAction(View v, UniversalImageViewParams params, UniversalImageView imageView) {
        }
    }

    /** Told when the image starts loading and when it is shown or has failed. */
    public interface StateListener {
        void onLoadStarted();

        void onLoadFinished();
    }

    /** The child views: the still image, the tiled image, the play badge, the clip and the progress. */
    public static class ViewHolder {
        public GenericDraweeView imageView;
        public FrescoTilingView tileButton;
        public ImageView gifButton;
        public Mp4PlayerView videoView;
        public ProgressBar progressView;
    }

    /** Urls of clips being opened from the network and not yet playing. */
    private static final Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());

    private final ViewHolder holder = new ViewHolder();
    private UniversalImageViewParams params;
    private boolean playing;
    private boolean failed;

    public UniversalImageView(Context context) {
        super(context);
        init();
    }

    public UniversalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UniversalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Context context = getContext();
        holder.videoView = new Mp4PlayerView(context);
        holder.videoView.setVisibility(GONE);
        holder.videoView.setTag(R.id.mp4_view_on_stop_listener, new StopListener(this));
        addView(holder.videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        holder.imageView = new GenericDraweeView(context, new GenericDraweeHierarchyBuilder(getResources()).build());
        addView(holder.imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        holder.tileButton = new FrescoTilingView(context);
        holder.tileButton.setVisibility(GONE);
        addView(holder.tileButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        holder.gifButton = new ImageView(context);
        holder.gifButton.setImageResource(android.R.drawable.ic_media_play);
        holder.gifButton.setVisibility(GONE);
        addView(holder.gifButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        holder.progressView = new ProgressBar(context);
        holder.progressView.setVisibility(GONE);
        addView(holder.progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public static ViewHolder getViewHolder(UniversalImageView view) {
        return view.holder;
    }

    public static Set<String> getPendingUrls() {
        return pendingUrls;
    }

    /** A clip that could not be had stops and leaves the error image (if any) in its place. */
    public static void markUrlFailed(UniversalImageView view, boolean failed) {
        view.failed = failed;
        if (failed) {
            view.stopPlayback();
            view.holder.gifButton.setVisibility(GONE);
            view.holder.progressView.setVisibility(GONE);
            view.holder.imageView.getHierarchy().setFailure(null);
        }
    }

    /** Shows the media of params in place of whatever was shown before. */
    public void setAdapter(UniversalImageViewParams params) {
        stopPlayback();
        this.params = params;
        failed = false;
        holder.imageView.getHierarchy().setPlaceholderImage(drawable(params.placeholderResId));
        holder.imageView.getHierarchy().setFailureImage(drawable(params.errorResId));
        holder.videoView.setBoundedHeight(params.portrait);
        applySize(params.width, params.height);
        holder.progressView.setVisibility(params.showProgress ? VISIBLE : GONE);
        requestLayout();

        boolean tiled = showsTiles();
        holder.tileButton.setVisibility(tiled ? VISIBLE : GONE);
        holder.imageView.setVisibility(tiled ? GONE : VISIBLE);
        if (!tiled) {
            holder.tileButton.setTiles(new ArrayList<FrescoTilingView.Tile>());
        }
        if (!frescoReady()) {
            // Nothing can be loaded: the placeholder stays.
            showPlaceholder();
        } else if (tiled) {
            ArrayList<FrescoTilingView.Tile> tiles = new ArrayList<>();
            for (FrescoTilingView.Tile tile : params.tiles) {
                tiles.add(new FrescoTilingView.Tile(mapUrl(tile.url), tile.width, tile.height));
            }
            holder.tileButton.setTiles(tiles);
        } else {
            loadImage(mapUrl(params.imageUrl));
        }
        showPlayButton();
        if (params.viewType == ViewType.ANIMATED && params.autoPlay) {
            startPlayback();
        }
    }

    private void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            showPlaceholder();
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (params.priority != null) {
            request.setRequestPriority(params.priority);
        }
        holder.imageView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setControllerListener(new LoadListener(this, params))
                .setOldController(holder.imageView.getController())
                .build());
    }

    private void showPlaceholder() {
        holder.imageView.setController(null);
        holder.imageView.getHierarchy().reset();
        holder.progressView.setVisibility(GONE);
    }

    /** The background the image area shows under its placeholder; 0 leaves it as it is. */
    public void setPlaceholderColor(int colorResId) {
        if (colorResId != 0) {
            holder.imageView.getHierarchy().setBackgroundImage(new ColorDrawable(ContextCompat.getColor(getContext(), colorResId)));
        }
    }

    /** Shows the current media again: the tiles on screen are reloaded and an auto-playing clip starts. */
    public void refresh() {
        if (params == null) {
            return;
        }
        if (holder.tileButton.getVisibility() == VISIBLE) {
            post(new TilingRefreshTask(holder.tileButton));
        }
        if (params.viewType == ViewType.ANIMATED && params.autoPlay) {
            startPlayback();
        }
    }

    /** The size of the clip in pixels, whose aspect the clip view keeps. */
    public void applySize(int width, int height) {
        PlayerViewUtils.setDimension(holder.videoView, width, height, false);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Stops the clip, if one plays, and shows its cover again. */
    public void stopPlayback() {
        if (playing) {
            PlayerViewManager.stop(holder.videoView);
        }
    }

    private void startPlayback() {
        if (playing || failed || params == null || TextUtils.isEmpty(params.videoUrl)) {
            return;
        }
        final String url = params.videoUrl;
        final boolean loop = !params.playOnce;
        String path = params.cachePath != null && new File(params.cachePath).isFile() ? params.cachePath : null;
        playing = true;
        holder.videoView.setTag(R.id.universal_image_view_mp4_uri, url);
        holder.videoView.setVisibility(VISIBLE);
        if (path == null) {
            pendingUrls.add(url);
            holder.progressView.setVisibility(VISIBLE);
        }
        holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pendingUrls.remove(url);
                mp.setLooping(loop);
            }
        });
        holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pendingUrls.remove(url);
                markUrlFailed(UniversalImageView.this, true);
                return true;
            }
        });
        holder.videoView.setVideoPath(path != null ? path : mapUrl(url));
        // Once the clip plays, the cover, the badges and the progress go.
        PlayerViewManager.start(holder.videoView, new HideViewsTask(holder));
    }

    /** Called by PlayerViewManager when the clip stops: the cover comes back. */
    private void onPlaybackStopped() {
        playing = false;
        if (params != null) {
            pendingUrls.remove(params.videoUrl);
        }
        holder.videoView.setVisibility(GONE);
        holder.progressView.setVisibility(GONE);
        boolean tiled = showsTiles();
        holder.imageView.setVisibility(tiled ? GONE : VISIBLE);
        holder.tileButton.setVisibility(tiled ? VISIBLE : GONE);
        showPlayButton();
    }

    /** Tiles are shown when there are some and Fresco can load them; else the (placeholder) image. */
    private boolean showsTiles() {
        return params != null && params.tiles != null && !params.tiles.isEmpty() && frescoReady();
    }

    private void showPlayButton() {
        boolean animated = params != null && params.viewType == ViewType.ANIMATED && !failed;
        holder.gifButton.setVisibility(animated ? VISIBLE : GONE);
    }

    private String mapUrl(String url) {
        CommentDataSource2 mapper = params.extraConfig;
        return mapper == null || TextUtils.isEmpty(url) ? url : mapper.mapUrl(url);
    }

    private Drawable drawable(int resId) {
        return resId == -1 ? null : ContextCompat.getDrawable(getContext(), resId);
    }

    private static boolean frescoReady() {
        return Fresco.getDraweeControllerBuilderSupplier() != null;
    }

    /**
     * The height follows the media's aspect (params' width and height) unless the layout fixes it,
     * no more than aspectRatio times the width when that is set, and no taller than the screen for
     * portrait media.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (params != null && params.width > 0 && params.height > 0 && width > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) ((long) width * params.height / params.width);
            if (params.aspectRatio > 0) {
                height = Math.min(height, (int) (width * params.aspectRatio));
            }
            if (params.portrait) {
                height = Math.min(height, getResources().getDisplayMetrics().heightPixels);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (params == null) {
            return;
        }
        if (params.viewType == ViewType.ANIMATED) {
            if (playing) {
                stopPlayback();
            } else {
                startPlayback();
            }
        }
        if (params.clickListener != null) {
            params.clickListener.onMediaClick(v, params, this);
        }
        if (params.listener != null) {
            params.listener.onAction(v, params, this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (params == null || params.longClickListener == null) {
            return false;
        }
        params.longClickListener.onMediaLongClick(v, params, this);
        return true;
    }

    /** Reports the load to the params' state listener and hides the progress when it ends. */
    private static class LoadListener extends BaseControllerListener<ImageInfo> {
        private final UniversalImageView view;
        private final UniversalImageViewParams params;

        LoadListener(UniversalImageView view, UniversalImageViewParams params) {
            this.view = view;
            this.params = params;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            if (params.stateListener != null) {
                params.stateListener.onLoadStarted();
            }
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            finished();
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            finished();
        }

        private void finished() {
            if (params.stateListener != null) {
                params.stateListener.onLoadFinished();
            }
            if (view.params == params && !view.playing) {
                view.post(new HideProgressTask(view));
            }
        }
    }

    private static class StopListener implements PlayerViewManager.OnStopListener {
        private final UniversalImageView view;

        StopListener(UniversalImageView view) {
            this.view = view;
        }

        @Override
        public void onStop() {
            view.onPlaybackStopped();
        }
    }
}
