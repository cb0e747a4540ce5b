/*
 * A shared, stateless function that maps any Throwable to the value
 * PostFeedRepository.fallbackDeletePost returns for it; non-Throwable input fails the cast.
 */
package unnamed;

import rx.functions.Func1;

final class DeletePostErrorFallback implements Func1 {
  private static final DeletePostErrorFallback INSTANCE = new DeletePostErrorFallback();

  private DeletePostErrorFallback() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackDeletePost((Throwable) o);
  }
}
