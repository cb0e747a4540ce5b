/*
 * Shared stateless function that maps an error to the result of
 * NetworkGroupRepository.recoverGroupStatusResponse; every getInstance call returns the same
 * INSTANCE.
 */
package unnamed;

import rx.functions.Func1;

final class GroupStatusErrorFallback implements Func1 {
    private static final GroupStatusErrorFallback INSTANCE = new GroupStatusErrorFallback();

    private GroupStatusErrorFallback() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return NetworkGroupRepository.recoverGroupStatusResponse((Throwable) error);
    }
}
