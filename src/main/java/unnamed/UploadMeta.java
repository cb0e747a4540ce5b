package unnamed;

/**
 * A meta field that the upload screen hands to the UploadManager for one upload.
 */
public class UploadMeta {
    public final String uploadId;
    public final MetaField field;

    public UploadMeta(String uploadId, String key, String value) {
        this.uploadId = uploadId;
        this.field = new MetaField(key, value);
    }
}
