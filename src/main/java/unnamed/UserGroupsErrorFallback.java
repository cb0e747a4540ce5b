/*
 * Single shared error mapper: casts the error to Throwable and returns the result of
 * NetworkGroupRepository.recoverUserGroupsResponse for it.
 */
package unnamed;

import rx.functions.Func1;

final class UserGroupsErrorFallback implements Func1 {
    private static final UserGroupsErrorFallback INSTANCE = new UserGroupsErrorFallback();

    private UserGroupsErrorFallback() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return NetworkGroupRepository.recoverUserGroupsResponse((Throwable) error);
    }
}
