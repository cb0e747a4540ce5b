/*
 * Turns a feed-type name into a two-entry map of "sort" and "filter" API parameters. Each map is
 * built on its first request and kept in a static concurrent cache shared by all callers. Later
 * lookups return that same stored map, so a change made by one caller is seen by every later
 * caller.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListParams {
    private static final ConcurrentHashMap<String,Map<String,String>> paramsCache = new ConcurrentHashMap<>();

    public static Map<String, String> getParams(String feedType) {

        // A null feedType throws NullPointerException here, because ConcurrentHashMap rejects null
        // keys.
        Map<String, String> params = paramsCache.get(feedType);

        if (params != null) return params;

        // Each known name builds its own pair; for example "last_7d" gives sort=featured_top and
        // filter=7d, and "new" gives sort=time and filter=geo.
        switch (feedType) {
            case "hot" : {
                params = new HashMap<>(2);
                params.put("sort", "score");
                params.put("filter", "geo");
                paramsCache.put(feedType, params);
                break;
            }

            case "new": {
                params = new HashMap<>(2);
                params.put("sort", "time");
                params.put("filter", "geo");
                paramsCache.put(feedType, params);
                break;
            }

            case "all" : {
                params = new HashMap<>(2);
                params.put("sort", "score");
                params.put("filter", "all");
                paramsCache.put(feedType, params);
                break;
            }

            case "time" : {
                params = new HashMap<>(2);
                params.put("sort", "time");
                params.put("filter", "all");
                // If two threads build this entry at once, putIfAbsent keeps the first map stored,
                // while the other cases use put and keep the last one.
                paramsCache.putIfAbsent(feedType, params);
                break;
            }

            case "pin_and_score" : {
                params = new HashMap<>(2);
                params.put("sort", "featured_score");
                params.put("filter", "all");
                paramsCache.put(feedType, params);
                break;
            }

            case "pin_and_time" : {
                params = new HashMap<>(2);
                params.put("sort", "featured_time");
                params.put("filter", "all");
                paramsCache.put(feedType, params);
                break;
            }

            case "featured_reply_time": {
                params = new HashMap<>(2);
                params.put("sort", "featured_reply_time");
                params.put("filter", "all");
                paramsCache.put(feedType, params);
                break;
            }

            case "last_24_hours" : {
                params = new HashMap<>(2);
                params.put("sort", "featured_top");
                params.put("filter", "24h");
                paramsCache.put(feedType, params);
                break;
            }

            case "last_3d" : {
                params = new HashMap<>(2);
                params.put("sort", "featured_top");
                params.put("filter", "3d");
                paramsCache.put(feedType, params);
                break;
            }

            case "last_7d" : {
                params = new HashMap<>(2);
                params.put("sort", "featured_top");
                params.put("filter", "7d");
                paramsCache.put(feedType, params);
                break;
            }

            case "last_30d" : {
                params = new HashMap<>(2);
                params.put("sort", "featured_top");
                params.put("filter", "30d");
                paramsCache.put(feedType, params);
                break;
            }

            case "featured_live": {
                params = new HashMap<>(2);
                params.put("sort", "featured_live");
                params.put("filter", "all");
                paramsCache.put(feedType, params);
                break;
            }

            // Any name not listed caches nothing, so the lookup below returns null.
            default:
        }

        // Reads back from the cache rather than returning the local map, so under a race every
        // caller gets whichever map ended up stored.
        return paramsCache.get(feedType);
    }

}
