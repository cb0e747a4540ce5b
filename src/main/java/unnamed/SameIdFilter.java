package unnamed;

/** Function that returns whether a post has the same id as {@link #post}. */
final class SameIdFilter implements hab {

  private final PostItem2 post;

  private SameIdFilter(PostItem2 post) {
    this.post = post;
  }

  public static hab of(PostItem2 post) {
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
