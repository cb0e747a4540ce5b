package com.lordelio.android.chat.otto.user;

/**
 * Asks to pick a reason and report a user; reportType is a UserReportTask type.
 */
public class PromptReportUserEvent {
    public String roomKey;
    public String username;
    public String reportType;

    public PromptReportUserEvent(String roomKey, String username, String reportType) {
        this.roomKey = roomKey;
        this.username = username;
        this.reportType = reportType;
    }
}
