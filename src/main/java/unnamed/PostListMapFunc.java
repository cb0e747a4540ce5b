/*
 * flatMap step of the refresh pipeline that casts each emitted list state to UserProfile and
 * replaces it with the repository's page observable for that state.
 */
package unnamed;

import rx.functions.Func1;

final class PostListMapFunc implements Func1 {

    private final PostListRepository repository;

    private PostListMapFunc(PostListRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(PostListRepository repository) {
        return new PostListMapFunc(repository);
    }

    @Override
    public Object call(Object state) {
        return repository.createPageObservable((UserProfile) state);
    }
}
