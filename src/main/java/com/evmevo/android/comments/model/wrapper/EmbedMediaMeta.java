package com.evmevo.android.comments.model.wrapper;

/**
 * Embed data of a url comment (the EMBED_MEDIA_META column): the image the link shows.
 */
public class EmbedMediaMeta {
    public EmbedImage embedImage;
}
