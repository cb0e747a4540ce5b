/*
 * Response carrying a timestamp plus media data made of source metadata, per-kind image metadata
 * and a hash, all mapped by Gson from matching field names.
 */
package com.evmevo.android.comments.model.api;

import com.google.gson.annotations.SerializedName;

public class ApiUploadMedia extends ApiResponse {

    public Payload payload;

    public static class Payload {
        public long timestamp;
        public MediaData data;
    }

    public static class MediaData {
        public SourceMeta sourceMeta;
        public ImageMetaByType imageMetaByType;
        public String hash;
    }

    public static class SourceMeta {
        /**
         * "class" is a Java keyword, so the JSON key is mapped to klass through @SerializedName.
         */
        @SerializedName(value = "class")
        public String klass;
        public String type;
        public int size;
        public int width;
        public int height;
        public String key;
        public String accountKey;
    }

    public static class ImageMeta {
        public String url;
        public int width;
        public int height;
    }

    /**
     * image, video and animated share the ImageMeta shape of url, width and height, while type is
     * kept as a separate string.
     */
    public static class ImageMetaByType {
        public String type;
        public ImageMeta image;
        public ImageMeta video;
        public ImageMeta animated;
    }

}
