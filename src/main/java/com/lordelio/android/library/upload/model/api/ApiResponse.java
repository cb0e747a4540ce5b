package com.lordelio.android.library.upload.model.api;

/**
 * The upload endpoint's reply to a step: {meta:{status, errorMessage}, data:{imageStatus,
 * metaStatus, entryId}}, statuses 1 when done.
 */
public class ApiResponse {
    public Meta meta;
    public Data data;

    public static class Meta {
        public String status;
        public String errorMessage;
    }

    public static class Data {
        public int imageStatus;
        public int metaStatus;
        public String entryId;
    }

    public boolean success() {
        return meta != null && "success".equals(meta.status);
    }

    /** Both the image and the meta fields are in, so the entry can be created. */
    public boolean readyForCreation() {
        return data != null && data.imageStatus == 1 && data.metaStatus == 1;
    }

    /** The entry has been created. */
    public boolean finishCreation() {
        return data != null && data.entryId != null && !data.entryId.isEmpty();
    }
}
