package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Takes the files and meta fields of uploads from the upload screens into the UploadStore, where
 * the upload service reads them.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        UploadStore.getInstance().init(context);
    }

    /** A request of meta fields alone hands them on and keeps the stored record of its upload. */
    public void post(UploadRequest request) {
        if (request.filePath != null || request.uploadMeta == null) {
            UploadStore.getInstance().addUpload(request.uploadId, request.filePath);
        }
        if (request.uploadMeta != null) {
            post(request.uploadMeta);
        }
    }

    public void post(List<UploadMeta> metas) {
        for (UploadMeta meta : metas) {
            UploadStore.getInstance().addMetaField(meta.uploadId, meta.field);
        }
    }

    /** Marks the upload cancelled; its record stays until the service removes it. */
    public void cancelUpload(String uploadId) {
        UploadStore.getInstance().setCancelled(uploadId);
    }
}
