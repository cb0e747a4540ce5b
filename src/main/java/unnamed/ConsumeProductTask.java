/*
 * Runnable that has its IssueCoinTask record the given product key as pending; IssueCoinTask posts
 * it to the database thread.
 */
package unnamed;

final class ConsumeProductTask implements Runnable {
    private final IssueCoinTask mOwner;
    private final String mKey;

    private ConsumeProductTask(IssueCoinTask owner, String key) {
        mOwner = owner;
        mKey = key;
    }

    public static Runnable create(IssueCoinTask task, String key) {
        return new ConsumeProductTask(task, key);
    }

    @Override
    public void run() {
        mOwner.saveTransaction(mKey);
    }
}
