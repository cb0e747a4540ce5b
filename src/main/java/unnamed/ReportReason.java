package unnamed;

/**
 * The reasons a reply can be reported for, as sent with the report.
 */
public final class ReportReason {
    public static final String DEFAULT = "default";
    public static final String ADULT = "adult";
    public static final String SPAM = "spam";
    public static final String NOT_APPROPRIATE = "not_appropriate";

    private ReportReason() {
    }
}
