package unnamed;

import com.lordelio.android.chat.component.group.comment.GiveCookieView;

/**
 * Defers GiveCookieView.updateAmountText until the runnable runs, using the value captured when the
 * runnable was created.
 */
public final class CookieViewFloatRunnable implements Runnable {
    private final GiveCookieView view;
    private final float value;

    private CookieViewFloatRunnable(GiveCookieView view, float value) {
        this.view = view;
        this.value = value;
    }

    public static Runnable create(GiveCookieView view, float value) {
        return new CookieViewFloatRunnable(view, value);
    }

    @Override
    public void run() {
        this.view.updateAmountText(this.value);
    }
}
