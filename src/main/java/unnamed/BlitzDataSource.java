package unnamed;

/**
 * The source behind a BlitzView's list; it is told of each scroll so it can load the next page.
 */
public interface BlitzDataSource extends ScrollListener {
}
