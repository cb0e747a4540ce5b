package unnamed;

import rx.functions.Func1;

/**
 * Turns any stream error into recoverUserGroupsResponse's value. It is stateless, so one instance
 * is shared.
 */
final class GroupsErrorFallback1 implements Func1 {
    private static final GroupsErrorFallback1 INSTANCE = new GroupsErrorFallback1();

    private GroupsErrorFallback1() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return NetworkGroupRepository.recoverUserGroupsResponse((Throwable) error);
    }
}
