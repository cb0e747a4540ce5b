/*
 * Turns Retrofit Result emissions into plain Response values or errors, and retries some failures.
 * errorHandlingTransformer hands out a shared transformer that runs applyRetryPolicy. Each Result
 * goes through toResponseObservable, and failures are then retried through RetryWithDelay with
 * isRetryableError as its check.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.api.retrofit.exceptions.ApiResponseException;
import com.lordelio.android.group.core.model.api.ApiResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;
import rx.Observable;

public class ApiErrorHandling {

  public static <T> Observable.Transformer<Result<T>, Response<T>> errorHandlingTransformer() {
    return ResultResponseTransformer.getInstance();
  }

  static Observable applyRetryPolicy(Observable responseObservable) {
    // Each Result becomes its own inner Observable, so an error from one Result reaches retryWhen
    // as a failure of the whole stream.
    return responseObservable.flatMap(ResultUnwrapper.getInstance())
        .retryWhen(new RetryWithDelay(3, 1000, RetryErrorCheck.getInstance()));
  }

  /**
   * A transport error passes on unchanged and a successful response is emitted as is. Any other
   * response ends as an ApiResponseException built from its JSON error body, or as the IOException
   * if reading that body fails.
   */
  static Observable toResponseObservable(Result result) {
    Observable observable;
    Response response;
    ApiResponse errorResponse;
    observable = Observable.just(result.response());
    if (result.isError()) {
      return Observable.error(result.error());
    }
    response = result.response();
    if (response.isSuccessful()) {
      return observable;
    }
    response.code();

    ApiResponseException ex = null;
    try {
      errorResponse = JsonUtils.fromJson(response.errorBody().string(), ApiResponse.class);
      ex = new ApiResponseException(errorResponse);
    } catch (IOException e) {
      return Observable.error(e);
    }

    observable = Observable.error(ex);
    return observable;
  }

  static Boolean isRetryableError(Throwable throwable) {
    String s;
    Boolean flag;
    // Timeouts and unknown hosts are retryable. Among other errors, only an ApiResponseException
    // whose message is "ApiTokenInvalid" is retryable; everything else returns false.
    if (!(throwable instanceof SocketTimeoutException) && !(throwable instanceof UnknownHostException)) {
      if (throwable instanceof ApiResponseException) {
        s = ApiErrors.getApiErrorMessage(throwable);
        if (!TextUtils.isEmpty(s) && "ApiTokenInvalid".equals(s)) {
          // A request sent before the first token has none to renew: the start's token request
          // brings one, and the retry carries it.
          if (AppCore.getDefaultInstance().getSessionManager().hasValidToken()) {
            AppCore.getDefaultInstance().getTaskController().refreshSessionForced(true);
          }
          flag = true;
        } else {
          flag = false;
        }
      } else {
        flag = false;
      }
    } else {
      flag = true;
    }
    return flag;
  }
}
