package unnamed;

/**
 * Can be used to dispatch current index changes.
 */
public interface PositionCallback  {

    /**
     * Called with a new position.
     *
     * @param position Position index.
     */
    public void onPositionChanged ( int position );

}
