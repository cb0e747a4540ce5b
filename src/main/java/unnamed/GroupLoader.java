/*
 * Gives Observable.defer a factory, so the stored group is read from the database only when the
 * group-info stream is subscribed, not when it is built.
 */
package unnamed;

import rx.functions.Func0;

final class GroupLoader implements Func0 {
    private final PostListPresenter3 presenter;

    private GroupLoader(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Func0 create(PostListPresenter3 presenter) {
        return new GroupLoader(presenter);
    }

    @Override
    public Object call() {
        return presenter.createGroupObservable();
    }
}
