/*
 * Deletes stored users by up to three identifiers: account id, user id and username. It runs one
 * greenDAO delete query for each identifier that is given, on whatever thread runs this Runnable.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.UserDao;
import de.greenrobot.dao.query.WhereCondition;

class DeleteUsersByFieldsRunnable implements Runnable {
    final UserRepository presenter;
    final String firstValue;
    final String secondValue;
    final String thirdValue;

    DeleteUsersByFieldsRunnable(UserRepository presenter, String firstValue, String secondValue, String thirdValue) {
        this.presenter = presenter;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public void run() {
        // The three deletes are independent and are not combined, so a row that matches any one
        // non-empty value is removed. A null or empty value skips its delete, so three empty
        // values delete nothing.
        if (!TextUtils.isEmpty(this.firstValue)) {
            presenter.getDatabaseHelper().getUserDao().queryBuilder().where(UserDao.Properties.accountId.eq(this.firstValue), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        }

        if (!TextUtils.isEmpty(this.secondValue)) {
            presenter.getDatabaseHelper().getUserDao().queryBuilder().where(UserDao.Properties.userId.eq(this.secondValue), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        }

        if (!TextUtils.isEmpty(this.thirdValue)) {
            presenter.getDatabaseHelper().getUserDao().queryBuilder().where(UserDao.Properties.username.eq(this.thirdValue), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        }

    }
}
