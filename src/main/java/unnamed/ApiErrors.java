/*
 * Turns a failure into its API status code string, giving null for any throwable that is not an
 * ApiResponseException, null included.
 */
package unnamed;

import com.lordelio.android.group.core.api.retrofit.exceptions.ApiResponseException;

public final class ApiErrors {
  public static String getApiErrorMessage(Throwable e) {
    if (e instanceof ApiResponseException) {
      ApiResponseException apiException = (ApiResponseException) e;
      return apiException.getStatusCode();
    }
    return null;
  }
}
