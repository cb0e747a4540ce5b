/*
 * Drives RxJava retryWhen. The error stream is zipped with attempt numbers 1 to maxRetries + 1.
 * Each pair then either waits on a timer, whose emission resubscribes the source, or ends with the
 * original error.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelay implements Func1 {
    private final int maxRetries;
    private final int delayMillis;
    private int retryCount;
    private Func1<Throwable, Boolean> shouldRetry;
    
    @Override
    public Object call(Object o) {
        return retryWhen((Observable) o);
    }
    
    public RetryWithDelay(int maxRetries, int delayMillis, Func1<Throwable, Boolean> shouldRetry) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
        this.shouldRetry = shouldRetry;
    }
    
    public Observable<?> retryWhen(Observable<? extends Throwable> o) {
        // With maxRetries 3, the range gives 1 to 4, so a fourth error always fails in
        // delayOrFail.
        return o.zipWith(Observable.range(1, this.maxRetries + 1), RetryAttemptFactory.getInstance()).flatMap(RetryAttemptHandler.of(this));
    }
    
    static RetryAttempt newAttempt(Throwable error, Integer attempt) {
        return new RetryAttempt(error, attempt);
    }
    
    Observable delayOrFail(RetryAttempt attempt) {
        // The wait is 2 to the power of the attempt, in seconds: attempts 1, 2 and 3 wait 2, 4 and
        // 8 seconds. An error that shouldRetry rejects fails at once.
        if (((Boolean)((Func1)this.shouldRetry).call(attempt.getError())).booleanValue() && (int)attempt.getAttempt() <= this.maxRetries) {
            return Observable.timer((long)Math.pow(2.0, (int)attempt.getAttempt()), TimeUnit.SECONDS);
        }
        return Observable.error((Throwable)attempt.getError());
    }
    
    static class RetryAttempt<T, S>
    {
        T error;
        S attempt;
        
        public RetryAttempt(T error, S e) {
            this.error = error;
            this.attempt = e;
        }
        
        public T getError() {
            return this.error;
        }
        
        public S getAttempt() {
            return this.attempt;
        }
    }
}
