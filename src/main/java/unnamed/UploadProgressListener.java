/*
 * Turns HTTP upload byte counts into status updates for one upload on the service.
 */
package unnamed;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.library.upload.BaseUploadService;

public class UploadProgressListener implements ProgressTracker.PercentMapper, HttpRequest.UploadProgress {
    final BaseUploadService service;
    final String uploadId;

    public UploadProgressListener(BaseUploadService service, String uploadId) {
        this.service = service;
        this.uploadId = uploadId;
    }

    /**
     * The hook handed to the tracker. It reports the percent to the service under this upload's
     * id; the 0 it returns is not used anywhere shown here.
     */
    @Override
    public int mapPercent(int source) {
        service.onStatusChanged(uploadId, source);
        return 0;
    }

    /** The bytes the request has sent so far, as a percent through a ProgressTracker. */
    @Override
    public void onUpload(long uploaded, long total) {
        // A new tracker is built for every callback, so totals are not carried over between calls.
        ProgressTracker tracker = new ProgressTracker();
        tracker.setListener(this);
        tracker.addTotal(total);
        tracker.addDone(uploaded);
    }
}
