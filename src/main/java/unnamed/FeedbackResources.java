/*
 * Gives the feedback code its view, layout, string and style ids under nested classes named like
 * those of R, so callers write FeedbackResources.string.ok where they would write R.string.ok.
 * Every value is read from the generated R, so renaming a resource breaks this class rather than
 * its callers.
 */
package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class FeedbackResources {

    /**
     * A view or layout id must be added here before feedback code can reach it through this class.
     */
    public static final class id {
        public static final int backdrop = R.id.backdrop;
        public static final int container = R.id.container;
        public static final int feedbackAttachmentContainer = R.id.feedbackAttachmentContainer;
        public static final int feedbackFormDescription = R.id.feedbackFormDescription;
        public static final int feedbackFormEmail = R.id.feedbackFormEmail;
        public static final int feedbackFormReportType = R.id.feedbackFormReportType;
        public static final int rate = R.id.rate;
    }

    public static final class layout {
        public static final int feedback_dialog_rate = R.layout.feedback_dialog_rate;
        public static final int feedback_fragment_form = R.layout.feedback_fragment_form;
    }

    /**
     * FeedbackHintHelper uses the suggestion, rate and report strings, and FeedbackManager.Config
     * uses the rate string and ok.
     */
    public static final class string {
        public static final int feedback_dialog_permission_description = R.string.feedback_dialog_permission_description;
        public static final int feedback_dialog_rate = R.string.feedback_dialog_rate;
        public static final int feedback_dialog_report = R.string.feedback_dialog_report;
        public static final int feedback_dialog_suggestion = R.string.feedback_dialog_suggestion;
        public static final int feedback_form_description_limit_exceed = R.string.feedback_form_description_limit_exceed;
        public static final int feedback_not_now = R.string.feedback_not_now;
        public static final int feedback_rate_on_store = R.string.feedback_rate_on_store;
        public static final int feedback_thanks = R.string.feedback_thanks;
        public static final int feedback_title_send_feedback = R.string.feedback_title_send_feedback;
        public static final int ok = R.string.ok;
        public static final int permission_get_account_never_asked = R.string.permission_get_account_never_asked;
    }

    public static final class style {
        public static final int FancyDialogTheme = R.style.FancyDialogTheme;
    }
}
