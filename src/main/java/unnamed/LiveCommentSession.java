package unnamed;

/**
 * The comment URL of the post the comment pager shows now. Only the listing of that post keeps a
 * live comment tracker; the pages beside it, which the pager also creates, stop theirs.
 */
public class LiveCommentSession {
    private static String currentUrl = "";

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public static void setCurrentUrl(String url) {
        currentUrl = url != null ? url : "";
    }
}
