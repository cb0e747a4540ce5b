/*
 * Runnable posted by BillingController.reloadProductDetails to the database thread; it passes the
 * transaction details back to saveTransaction, which records the product as pending for the user.
 */
package unnamed;

import com.anjlab.android.iab.v3.TransactionDetails;

final class SaveTransactionRunnable implements Runnable {
    private final BillingController mOwner;
    private final TransactionDetails mDetails;

    private SaveTransactionRunnable(BillingController owner, TransactionDetails details) {
        mOwner = owner;
        mDetails = details;
    }

    public static Runnable create(BillingController owner, TransactionDetails details) {
        return new SaveTransactionRunnable(owner, details);
    }

    @Override
    public void run() {
        mOwner.saveTransaction(mDetails);
    }
}
