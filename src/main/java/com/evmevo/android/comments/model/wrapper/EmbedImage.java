/*
 * Describes one embedded media item parsed from JSON, with a type string and optional still,
 * animated and video variants, and presents it through the MediaSource interface. Animation
 * depends only on the type string being "ANIMATED"; the MP4 URL and its cached local path come
 * from the video variant, and the image wrapper from the still variant. Image tiles are never
 * offered.
 */
package com.evmevo.android.comments.model.wrapper;

import java.util.ArrayList;

import com.evmevo.android.comments.CommentSystem;
import unnamed.ImageCache;
import unnamed.ImageWrapper;
import unnamed.MediaSource;
import unnamed.SimpleImageWrapper;

public class EmbedImage implements MediaSource {
    public String type;
    public EmbedMedia image;
    public EmbedMedia animated;
    public EmbedMedia video;

    @Override
    public boolean isAnimated() {
        return "ANIMATED".equals(type);
    }

    @Override
    public String getMp4Url() {
        return video == null ? null : video.url;
    }

    @Override
    public String getMp4LocalPath() {
        // Resolved through the image cache with the comment system's context. With no video the URL
        // passed is null.
        return ImageCache.getInstance().getLocalPath(CommentSystem.getInstance().getContext(), this.getMp4Url());
    }

    @Override
    public ImageWrapper getImageWrapper() {
        return image == null ? null : new SimpleImageWrapper(image.url, image.width, image.height);
    }

    @Override
    public ArrayList<ImageWrapper> getImageTiles() {
        return null;
    }

    @Override
    public boolean hasImageTiles() {
        return false;
    }
}
