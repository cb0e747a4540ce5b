package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.evmevo.android.lib.network.model.ApiDomainObject;
import com.evmevo.android.lib.network.model.Constants;

/**
 * The domain mapper: rewrites urls whose domain has an entry in the domain map. An entry is keyed
 * by the original domain ("scheme://host" or the bare host) and sends it to its fallback host
 * (which may carry a port), under its protocol when one is given.
 */
public class CommentDataSource2 {

    private static final CommentDataSource2 instance = new CommentDataSource2();
    private static final ArrayMap<String, ApiDomainObject> domainMap = new ArrayMap<>();

    private Context context;
    private DomainMapperConfig config;

    private CommentDataSource2() {
    }

    public static CommentDataSource2 getInstance() {
        return instance;
    }

    /** The live domain map, by original domain. */
    public static ArrayMap<String, ApiDomainObject> getDomainMap() {
        return domainMap;
    }

    public void init(Context context, DomainMapperConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public DomainMapperConfig getConfig() {
        return config;
    }

    public String map(String url) {
        return mapUrl(url);
    }

    public String rewriteUrl(String url) {
        return mapUrl(url);
    }

    /** The url with its domain replaced by the mapped one; unmapped urls come back unchanged. */
    public String mapUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return url;
        }
        String authority = uri.getEncodedAuthority();
        String origin = scheme + Constants.SCHEME_SEP + authority;
        ApiDomainObject entry;
        synchronized (domainMap) {
            entry = domainMap.get(origin);
            if (entry == null) {
                entry = domainMap.get(host);
            }
        }
        if (entry == null || TextUtils.isEmpty(entry.fallback)) {
            return url;
        }
        String newScheme = TextUtils.isEmpty(entry.protocol) ? scheme : entry.protocol;
        return newScheme + Constants.SCHEME_SEP + entry.fallback + url.substring(origin.length());
    }
}
