/*
 * A shared, stateless Action1 that ignores its argument; the repository uses it as a no-op step in
 * its page pipeline.
 */
package unnamed;

import rx.functions.Action1;

final class EmptyListAction implements Action1 {

    private static final EmptyListAction INSTANCE = new EmptyListAction();

    private EmptyListAction(){

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // No-op
    }
}
