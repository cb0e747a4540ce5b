/*
 * Rx flatMap step of refreshGroups that turns each accepted state value into the stream from
 * loadByResult, which emits the updated presenter.
 */
package unnamed;

import rx.functions.Func1;

final class LoadForResultFunc implements Func1 {
    private final GroupPagerList owner;

    private LoadForResultFunc(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Func1 create(GroupPagerList owner) {
        return new LoadForResultFunc(owner);
    }

    @Override
    public Object call(Object o) {
        return owner.loadByResult((Integer) o);
    }
}
