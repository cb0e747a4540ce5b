package unnamed;

import com.lordelio.android.chat.component.group.comment.GiveCookieView;

/**
 * Defers GiveCookieView.applyStyle until the runnable runs, using the flag captured when the runnable
 * was created.
 */
public final class CookieViewBooleanRunnable implements Runnable {
    private final GiveCookieView view;
    private final boolean flag;

    private CookieViewBooleanRunnable(GiveCookieView view, boolean flag) {
        this.view = view;
        this.flag = flag;
    }

    public static Runnable create(GiveCookieView view, boolean flag) {
        return new CookieViewBooleanRunnable(view, flag);
    }

    @Override
    public void run() {
        this.view.applyStyle(this.flag);
    }
}
