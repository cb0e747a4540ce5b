/*
 * Filter predicate for a post tap: the click event goes on only when the tapped post is a
 * PostDetail, so later casts to PostDetail hold.
 */
package unnamed;

import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;
import rx.functions.Func1;

final class IsPostReadFunc implements Func1 {
    private static final IsPostReadFunc instance = new IsPostReadFunc();

    private IsPostReadFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object event) {
        return ((PostItemClickEvent) event).post instanceof PostDetail;
    }
}
