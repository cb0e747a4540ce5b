/*
 * Holds, in memory, one UploadRecord and one ordered list of meta fields per upload id. A single
 * shared instance serves the whole process, and every method synchronizes on it. The status
 * setters and setCancelled do nothing for an id with no record, and removeUpload drops both the
 * record and the fields.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The uploads of this process and their meta fields, shared by the upload screens and the upload
 * service.
 */
public class UploadStore {
    private static final UploadStore INSTANCE = new UploadStore();

    private final Map<String, UploadRecord> uploads = new HashMap<>();
    private final Map<String, ArrayList<MetaField>> metaFields = new HashMap<>();
    private Context context;

    public static UploadStore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Only the first init stores a context, and it keeps the application context. Later calls
        // are ignored, even with a different context.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public synchronized void addUpload(String uploadId, String filePath) {
        // Replaces any earlier record for the id. Its statuses drop back to 0, and its entry id
        // and error to null, and cancelled to false. Meta fields already added for that id stay.
        uploads.put(uploadId, new UploadRecord(uploadId, filePath));
    }

    public synchronized void addMetaField(String uploadId, MetaField field) {
        ArrayList<MetaField> fields = metaFields.get(uploadId);
        if (fields == null) {
            fields = new ArrayList<>();
            metaFields.put(uploadId, fields);
        }
        // A field whose key is already present replaces the old one in place and keeps its
        // position. Adding "title" twice leaves one title entry holding the second value.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).key.equals(field.key)) {
                fields.set(i, field);
                return;
            }
        }
        fields.add(field);
    }

    public synchronized UploadRecord getUpload(String uploadId) {
        return uploads.get(uploadId);
    }

    public synchronized ArrayList<MetaField> getMetaFields(String uploadId) {
        ArrayList<MetaField> fields = metaFields.get(uploadId);
        // Callers get a new list, so they can iterate it outside the lock. An unknown id gives an
        // empty list, never null.
        return fields == null ? new ArrayList<MetaField>() : new ArrayList<>(fields);
    }

    public synchronized void setImageStatus(String uploadId, int status, String errorMessage) {
        UploadRecord record = uploads.get(uploadId);
        if (record != null) {
            record.imageStatus = status;
            // The message is always overwritten, even with null. setCreationStatus, by contrast,
            // keeps the old message when given null.
            record.errorMessage = errorMessage;
        }
    }

    public synchronized void setMetaStatus(String uploadId, int status) {
        UploadRecord record = uploads.get(uploadId);
        if (record != null) {
            record.metaStatus = status;
        }
    }

    public synchronized void setCreationStatus(String uploadId, int status, String errorMessage) {
        UploadRecord record = uploads.get(uploadId);
        if (record != null) {
            record.creationStatus = status;
            if (errorMessage != null) {
                record.errorMessage = errorMessage;
            }
        }
    }

    /** Stores the server's statuses; a null entry id keeps the one stored. */
    public synchronized void updateUpload(String uploadId, String entryId, int imageStatus, int metaStatus) {
        UploadRecord record = uploads.get(uploadId);
        if (record != null) {
            if (entryId != null) {
                record.entryId = entryId;
            }
            record.imageStatus = imageStatus;
            record.metaStatus = metaStatus;
        }
    }

    public synchronized void setCancelled(String uploadId) {
        UploadRecord record = uploads.get(uploadId);
        if (record != null) {
            record.cancelled = true;
        }
    }

    public synchronized void removeUpload(String uploadId) {
        uploads.remove(uploadId);
        metaFields.remove(uploadId);
    }
}
