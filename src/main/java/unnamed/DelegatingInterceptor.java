/*
 * Turns a RequestFetcher and three strings into an OkHttp Interceptor. Each intercepted call goes
 * to the fetcher's attachHeaders with the three stored strings, in constructor order, and the
 * chain, and whatever Response that returns is passed back unchanged. Instances are made only
 * through create.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * An {@link Interceptor} implementation that delegates the calls to {@link ApiServiceManager}.
 */
final class DelegatingInterceptor implements Interceptor {
    private final RequestFetcher serviceManager;
    private final String first;
    private final String second;
    private final String third;

    private DelegatingInterceptor(RequestFetcher serviceManager, String first, String second, String third) {
        this.serviceManager = serviceManager;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static Interceptor create(RequestFetcher serviceManager, String first, String second, String third) {
        return new DelegatingInterceptor(serviceManager, first, second, third);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The strings are passed in the same order they were given to create, so swapping them at
        // the call site changes what attachHeaders receives.
        return serviceManager.attachHeaders(first, second, third, chain);
    }
}
