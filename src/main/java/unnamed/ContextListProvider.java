package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;

/**
 * Lists from the device: the e-mail addresses of its accounts.
 */
public final class ContextListProvider {

    private ContextListProvider() {
    }

    /** Each distinct account name that is an e-mail address; empty without the permission. */
    public static ArrayList<String> getAccountEmails(Context context) {
        ArrayList<String> emails = new ArrayList<String>();
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches() && !emails.contains(account.name)) {
                    emails.add(account.name);
                }
            }
        } catch (SecurityException e) {
        }
        return emails;
    }
}
