package unnamed;

/**
 * Turns any stream error into recoverUserGroupsResponse's value. It is stateless, so one instance
 * is shared.
 */
final class GroupsErrorFallback1 implements Function {
    private static final GroupsErrorFallback1 INSTANCE = new GroupsErrorFallback1();

    private GroupsErrorFallback1() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return NetworkGroupRepository.recoverUserGroupsResponse((Throwable) p1);
    }
}
