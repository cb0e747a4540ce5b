/*
 * Error step for a NetworkGroupRepository chain: casts the error to Throwable, passes it to the
 * owner's logGroupsError and returns that method's result as the mapped value.
 */
package unnamed;

import rx.functions.Func1;

final class GroupErrorHandler implements Func1 {
    private final NetworkGroupRepository owner;

    private GroupErrorHandler(NetworkGroupRepository owner) {
        this.owner = owner;
    }

    public static Func1 create(NetworkGroupRepository owner) {
        return new GroupErrorHandler(owner);
    }

    @Override
    public Object call(Object error) {
        return owner.logGroupsError((Throwable) error);
    }
}
