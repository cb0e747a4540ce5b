package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks whether a host answers: a GET of its url through the domain mapper's HTTP client.
 */
public class HostAvailabilityController {

    private final OkHttpClient client;

    public HostAvailabilityController(DomainMapperConfig config) {
        this.client = config.getOkHttpClientBuilder().build();
    }

    /** True when the url answers with any HTTP response; false when it can't be reached. */
    public boolean isAvailable(String url) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            response.close();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
