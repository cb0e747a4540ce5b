/*
 * Runnable that writes one changed user list item back through the list item DAO;
 * UserRepository.updateUserListItem hands it to the database helper's execute.
 */
package unnamed;

class UserListItemUpdateTask implements Runnable {
    final UserRepository owner;
    final Post item;

    UserListItemUpdateTask(UserRepository owner, Post item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.getDatabaseHelper().getUserListItemDao().update(
                item
        );
    }
}
