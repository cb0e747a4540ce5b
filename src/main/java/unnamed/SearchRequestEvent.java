package unnamed;

/**
 * A search request of a search screen, posted to its scope: the query text, whether the shown
 * results are reset, and whether the server is asked (a submit, or a pause in typing).
 * The screens read the same values under two names each: query and text; resetResults and
 * showRecent; remoteSearch and submitted.
 */
public class SearchRequestEvent {

    public final String query;
    public final String text;
    public final boolean resetResults;
    public final boolean showRecent;
    public final boolean remoteSearch;
    public final boolean submitted;

    public SearchRequestEvent(String query, boolean resetResults, boolean remoteSearch) {
        this.query = query;
        this.text = query;
        this.resetResults = resetResults;
        this.showRecent = resetResults;
        this.remoteSearch = remoteSearch;
        this.submitted = remoteSearch;
    }
}
