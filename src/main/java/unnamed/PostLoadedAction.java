/*
 * Action1 bound to one PostLoadedTask. Each emitted value is cast to PostDetail and passed to
 * onPostModelChanged, which refreshes the adapter.
 */
package unnamed;

import rx.functions.Action1;

final class PostLoadedAction implements Action1 {
    private final PostLoadedTask task;

    private PostLoadedAction(PostLoadedTask task) {
        this.task = task;
    }

    public static Action1 create(PostLoadedTask task) {
        return new PostLoadedAction(task);
    }

    @Override
    public void call(Object p) {
        task.onPostModelChanged((PostDetail) p);
    }
}
