package unnamed;

import rx.functions.Func1;

/** Function that returns whether a post has the same id as {@link #post}. */
final class SameIdFilter implements Func1 {

  private final PostItem2 post;

  private SameIdFilter(PostItem2 post) {
    this.post = post;
  }

  public static Func1 of(PostItem2 post) {
    return new SameIdFilter(post);
  }

  /**
   * The argument must be a PostItem2; any other type throws ClassCastException.
   */
  @Override
  public Object call(Object o) {
    return post.hasSameId((PostItem2) o);
  }
}
