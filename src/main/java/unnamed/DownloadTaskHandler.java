package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lordelio.android.group.core.worker.service.DownloadTaskService;

/**
 * The content of the message is ignored; every message only triggers the finished check.
 */
public class DownloadTaskHandler extends Handler {
    final DownloadTaskService service;

    public DownloadTaskHandler(DownloadTaskService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // stop the service once the downloader reports it has nothing left to do
        if (DownloadTaskService.getDownloader(service).isQueueEmpty()) {
            // The no-argument stopSelf() stops the service even if later start requests are still
            // queued.
            service.stopSelf();
        }
    }
}
