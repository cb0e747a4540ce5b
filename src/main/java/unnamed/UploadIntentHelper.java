package unnamed;

import android.content.Intent;

public final class UploadIntentHelper {
    /** BaseUploadService's command that resumes an upload where it stopped. */
    private static final int COMMAND_RESUME = 4;

    private UploadIntentHelper() {
    }

    /** Names the upload a service intent is for; with no command set, the service resumes it. */
    public static void setUploadId(Intent intent, String uploadId) {
        intent.putExtra("upload_id", uploadId);
        if (!intent.hasExtra("command")) {
            intent.putExtra("command", COMMAND_RESUME);
        }
    }
}
