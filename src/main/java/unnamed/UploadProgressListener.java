package unnamed;

import com.lordelio.android.library.upload.BaseUploadService;

public class UploadProgressListener implements ProgressTracker.PercentMapper {
    final BaseUploadService service;
    final String uploadId;

    public UploadProgressListener(BaseUploadService service, String uploadId) {
        this.service = service;
        this.uploadId = uploadId;
    }

    @Override
    public int mapPercent(int source) {
        // Every progress value is forwarded to the service under this upload's id. The returned
        // value is always 0.
        service.onStatusChanged(uploadId, source);
        return 0;
    }
}
