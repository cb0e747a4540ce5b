package unnamed;

public class CommentListWrapperAdapter extends InputHeaderAdapter
{

    public CommentListWrapperAdapter(CommentAdapter adapter)
    {
        super(adapter);
        setInputVisible(false);
    }

    /**
     * Adds one row at position 0 ahead of the comments, so 3 comments give 4 rows. With no
     * comments and no footer, only that row shows while pending is visible; otherwise nothing
     * shows.
     */
    @Override
    public int getCount()
    {
        int i = commentAdapter.getCount();
        if( i==0 && !isFooterVisible() ){
            if (isPendingVisible()){
                i = 1;
            }else{
                i = 0;
            }
        }else{
            i+=1;
        }
        return i;
    }

    @Override
    public boolean isPendingPosition(int i)
    {
        return i == 0;
    }

    @Override
    protected int toSourcePosition(int i)
    {
        // Shifts past the leading row: list position 1 is comment 0.
        return i - 1;
    }
}
