/*
 * A single shared Action1 that casts its argument to Throwable and passes it to
 * PostLoadedTask.onObserveError, the error side of the model subscription.
 */
package unnamed;

import rx.functions.Action1;

final class PostLoadErrorAction implements Action1 {
    private static final PostLoadErrorAction INSTANCE = new PostLoadErrorAction();

    private PostLoadErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p) {
        PostLoadedTask.onObserveError((Throwable) p);
    }
}
