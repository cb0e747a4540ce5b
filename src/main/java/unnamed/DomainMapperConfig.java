package unnamed;

import okhttp3.OkHttpClient;

/**
 * Settings of the domain mapper: the url the domain map is synced from, and the HTTP client
 * builder its host checks use.
 */
public class DomainMapperConfig {

    private final String mapUrl;
    private OkHttpClient.Builder okHttpClientBuilder;

    public DomainMapperConfig(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setOkHttpClientBuilder(OkHttpClient.Builder builder) {
        this.okHttpClientBuilder = builder;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        if (okHttpClientBuilder == null) {
            okHttpClientBuilder = new OkHttpClient.Builder();
        }
        return okHttpClientBuilder;
    }
}
