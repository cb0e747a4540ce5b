/*
 * Error fallback for the post-tap stream: any error is replaced by a null item, and the error
 * itself is ignored.
 */
package unnamed;

import rx.functions.Func1;

final class NoPostFunc implements Func1 {
    private static final NoPostFunc instance = new NoPostFunc();

    private NoPostFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object t1) {
        return null;
    }
}
