package com.lordelio.android.group.core.otto.download;

/**
 * Bytes read so far of the download from url, out of total.
 */
public class DownloadProgressEvent {
    public String url;
    public long read;
    public long total;

    public DownloadProgressEvent(String url, long read, long total) {
        this.url = url;
        this.read = read;
        this.total = total;
    }
}
