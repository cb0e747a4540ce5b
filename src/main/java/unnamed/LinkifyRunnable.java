/*
 * Adds links to a TextView's text, one Linkify pass for each rule from LinkifyRules. Each pass
 * matches web URLs, applies the rule's scheme, and uses the rule as the match filter that decides
 * which matches become links.
 */
package unnamed;

import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

final class LinkifyRunnable implements Runnable {
    private final TextView view;

    private LinkifyRunnable(TextView textview) {
        view = textview;
    }

    public static Runnable create(TextView textview) {
        return new LinkifyRunnable(textview);
    }

    @Override
    public void run() {
        for (LinkifyRules.LinkRule linkrule : LinkifyRules.getRules()) {
            SpannableString.valueOf(view.getText());
            // No transform filter is given, so matched text is linked as found.
            Linkify.addLinks(view, Patterns.WEB_URL, linkrule.getScheme(), linkrule, null);
        }

    }
}
