package unnamed;

/**
 * The stored state of one upload. Statuses: 0 pending, 1 done, -1 failed (may be retried), -2
 * failed for good.
 */
public class UploadRecord {
    public final String uploadId;
    public final String filePath;
    public String entryId;
    public int imageStatus;
    public int metaStatus;
    public int creationStatus;
    public String errorMessage;
    public boolean cancelled;

    public UploadRecord(String uploadId, String filePath) {
        this.uploadId = uploadId;
        this.filePath = filePath;
    }
}
