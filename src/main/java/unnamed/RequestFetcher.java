/*
 * Builds, and lazily holds, one Retrofit ApiService whose OkHttp client adds signed headers to
 * requests. getService creates the single instance on first use. Its constructor builds a client
 * with optional body logging, the header interceptor made from this fetcher and device values, and
 * a network interceptor for responses. attachHeaders adds the token, timestamp, device and
 * signature headers to an outgoing request.
 */
package unnamed;

import android.util.Log;

import com.lordelio.android.group.core.api.retrofit.services.ApiService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RequestFetcher {
  /**
   * Both static fields read AppCore preferences when the class loads, so AppCore's default
   * instance must exist before RequestFetcher is first touched.
   */
  private static final boolean debugMode = AppCore.getDefaultInstance().getPreferences().debugEnabled;
  /**
   * The base URL is the preferences' sessionToken value with "/v1/" appended. The constructor also
   * falls back to it when given a null or empty URL.
   */
  private static String baseUrl = AppCore.getDefaultInstance().getPreferences().sessionToken + "/v1/";
  private static volatile RequestFetcher instance;
  private OkHttpClient httpClient;
  private Retrofit.Builder retrofitBuilder;
  private ApiService service;
  private AocSettings config;

  private RequestFetcher() {
    this(baseUrl, AppCore.getDefaultInstance().getApiClient());
  }

  private RequestFetcher(String urlPart, AocSettings config) {
    this.config = config;
    httpClient = createHttpClient();
    retrofitBuilder = new Retrofit.Builder()
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .baseUrl(urlPart == null || urlPart.isEmpty() ? baseUrl : urlPart);
    service = retrofitBuilder.build().create(ApiService.class);
  }

  /**
   * Double-checked locking: the volatile field lets the unlocked first check see a fully built
   * instance, and the second check inside the lock stops two threads from both constructing one.
   */
  public static ApiService getService() {
    if (instance == null) {
      synchronized (RequestFetcher.class) {
        if (instance == null) {
          instance = new RequestFetcher();
        }
      }
    }
    return instance.service;
  }

  protected DeviceInfo getSettings() {
    return AppCore.getDefaultInstance().getSettings();
  }

  protected AocSettings getConfig() {
    return this.config;
  }

  private OkHttpClient createHttpClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Application interceptors run in the order they are added, so in debug mode the logger sees
    // each request before the header interceptor adds its headers.
    if (debugMode) builder.addInterceptor(createLoggingInterceptor());
    builder.addInterceptor(createAuthInterceptor())
        .addNetworkInterceptor(new ResponseInterceptor(getSessionStore()).setDebugEnabled(debugMode));
    return builder.build();
  }

  private Interceptor createLoggingInterceptor() {
    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    return httpLoggingInterceptor;
  }

  private Interceptor createAuthInterceptor() {
    // The three device values are passed in the same order that attachHeaders takes its userAgent,
    // pkg and key parameters.
    return DelegatingInterceptor.create(
        this,
        getSettings().userAgent,
        getSettings().packageName,
        getConfig().getInstallactionId());
  }

  final Response attachHeaders(String userAgent, String pkg, String key, Interceptor.Chain chain) throws IOException {
    long sysTime;
    String token;
    String sign;
    Request original;
    Request processed;

    original = chain.request();
    token = getConfig().getAccessToken();

    // The same millisecond time goes into both the signed string and X-TIMESTAMP. For time 1000,
    // package p and key k, the hashed text is SIGNATURE_1000_p_k.
    sysTime = System.currentTimeMillis();
    sign = SignatureUtils.encode(SignatureUtils.hash("SIGNATURE_" + sysTime + "_" + pkg + "_" + key));

    processed = original.newBuilder()
        .addHeader("X-REQUEST-TOKEN", token)
        .addHeader("User-Agent", userAgent)
        .addHeader("X-TIMESTAMP", String.valueOf(sysTime))
        .addHeader("X-PACKAGE-ID", pkg)
        .addHeader("X-DEVICE-UUID", key)
        .addHeader("X-DEVICE-TYPE", "Android")
        .addHeader("X-REQUEST-SIGNATURE", sign)
        .build();

    if (debugMode) Log.d("RequestFetcher", "createHeaderInterceptor: " + chain.request().headers());
    return chain.proceed(processed);
  }

  private ApiLogger getSessionStore() {
    return AppCore.getDefaultInstance().getApiLogger();
  }
}
