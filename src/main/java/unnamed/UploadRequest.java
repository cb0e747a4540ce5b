package unnamed;

import java.util.ArrayList;

/**
 * What the upload screen posts to the UploadManager: the file of an upload, or its meta fields.
 */
public class UploadRequest {
    public String uploadId;
    public String filePath;
    public ArrayList<UploadMeta> uploadMeta;

    public UploadRequest() {
    }

    public UploadRequest(String uploadId, String filePath) {
        this.uploadId = uploadId;
        this.filePath = filePath;
    }
}
