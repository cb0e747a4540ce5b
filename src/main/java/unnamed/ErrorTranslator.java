package unnamed;

import rx.functions.Func1;

/**
 * Stateless; each error becomes the value of PostFeedRepository.fallbackVotedPostList for it.
 */
final class ErrorTranslator implements Func1 {
  private static final ErrorTranslator INSTANCE = new ErrorTranslator();

  private ErrorTranslator() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object throwable) {
    return PostFeedRepository.fallbackVotedPostList((Throwable) throwable);
  }
}
