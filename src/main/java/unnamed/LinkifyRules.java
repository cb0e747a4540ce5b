package unnamed;

import android.text.util.Linkify;

import java.util.Arrays;
import java.util.List;

/**
 * The link rules LinkifyRunnable applies to a comment's text: each rule gives the scheme put in
 * front of a matched web address that has none, and accepts every match.
 */
public class LinkifyRules {

    private static final List<LinkRule> RULES = Arrays.asList(new LinkRule("http://"));

    public static List<LinkRule> getRules() {
        return RULES;
    }

    public static class LinkRule implements Linkify.MatchFilter {
        private final String scheme;

        LinkRule(String scheme) {
            this.scheme = scheme;
        }

        public String getScheme() {
            return scheme;
        }

        @Override
        public boolean acceptMatch(CharSequence s, int start, int end) {
            return true;
        }
    }
}
