package unnamed;

import java.util.ArrayList;

/**
 * The meta fields the upload screen sends: title, nsfw and publish-to-Facebook, the flags as 1 or 0.
 */
public final class UploadMetaBuilder {
    private UploadMetaBuilder() {
    }

    public static ArrayList<UploadMeta> build(String uploadId, String title, boolean nsfw, boolean publishFb) {
        ArrayList<UploadMeta> metas = new ArrayList<>();
        metas.add(new UploadMeta(uploadId, "title", title));
        metas.add(new UploadMeta(uploadId, "nsfw", nsfw ? "1" : "0"));
        metas.add(new UploadMeta(uploadId, "publishFb", publishFb ? "1" : "0"));
        return metas;
    }
}
