/*
 * Wipes every cached comment table in one run: list items first, then comments, pending list items
 * and users.
 */
package unnamed;

class ClearAllCommentDataTask implements Runnable {

    final CommentDatabase manager;

    ClearAllCommentDataTask(CommentDatabase database) {
        super();
        manager = database;
    }

    @Override
    public void run() {
        manager.daoSession.getCommentListItemDao().deleteAll();
        manager.daoSession.getCommentDao().deleteAll();
        manager.daoSession.getPendingCommentListItemDao().deleteAll();
        manager.daoSession.getUserDao().deleteAll();
    }
}
