package unnamed;

/**
 * The description hint of each feedback type: "1" suggestion, "2" report, "3" rate.
 */
public final class FeedbackHintHelper {

    private FeedbackHintHelper() {
    }

    public static int getHint(String feedbackType) {
        if ("1".equals(feedbackType)) {
            return FeedbackResources.string.feedback_dialog_suggestion;
        } else if ("3".equals(feedbackType)) {
            return FeedbackResources.string.feedback_dialog_rate;
        }
        return FeedbackResources.string.feedback_dialog_report;
    }
}
