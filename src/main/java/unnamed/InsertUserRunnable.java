/*
 * Inserts the given entity into the user-list item table through the DAO, replacing any existing
 * row with the same key.
 */
package unnamed;

class InsertUserRunnable implements Runnable {
    final UserRepository presenter;
    final Post user;

    InsertUserRunnable(UserRepository presenter, Post user) {
        this.presenter = presenter;
        this.user = user;
    }

    public void run() {
        presenter.getDatabaseHelper().getUserListItemDao().insertOrReplace(this.user);
    }
}
