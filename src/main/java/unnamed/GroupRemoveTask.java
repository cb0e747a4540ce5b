/*
 * Runnable that carries a group id to GroupRepository.removeGroup; removeGroupAsync builds it
 * through create and passes it to the database helper's execute.
 */
package unnamed;

final class GroupRemoveTask implements Runnable {
    private final GroupRepository groupManager;
    private final String groupId;

    private GroupRemoveTask(GroupRepository groupManager, String groupId) {
        this.groupManager = groupManager;
        this.groupId = groupId;
    }

    public static Runnable create(GroupRepository groupManager, String groupId) {
        return new GroupRemoveTask(groupManager, groupId);
    }

    @Override
    public void run() {
        groupManager.removeGroup(groupId);
    }
}
