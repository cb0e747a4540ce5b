/*
 * Singleton RxJava action that reverses a list in place, used in doOnNext before zipping, so the
 * list must be mutable.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import rx.functions.Action1;

final class ReverseListAction implements Action1 {

    private static final ReverseListAction instance = new ReverseListAction();

    private ReverseListAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        List list = (List) o;
        Collections.reverse(list);
    }
}
