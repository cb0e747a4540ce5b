/*
 * Carries one file path string, stored unchecked, so null passes through.
 */
package com.lordelio.android.group.core.otto.download;

public class DownloadCompleteEvent {
    public String filePath;

    public DownloadCompleteEvent(String filePath) {
        this.filePath = filePath;
    }
}
