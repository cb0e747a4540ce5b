package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a query string such as "sort=hot&filter=photo" into its name/value pairs. Null or empty
 * input gives null.
 */
public final class QueryStringParser {

    private QueryStringParser() {
    }

    public static Map<String, String> parse(String query) {
        if (query == null || query.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse("?" + query);
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
