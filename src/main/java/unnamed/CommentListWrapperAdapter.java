/*
 * Adds one leading row, the pending row at position 0, in front of the comment adapter's rows and
 * shifts every comment down by one.
 */
package unnamed;

public class CommentListWrapperAdapter extends InputHeaderAdapter
{

    public CommentListWrapperAdapter(CommentAdapter adapter)
    {
        super(adapter);
        setInputVisible(false);
    }

    @Override
    public int getCount()
    {
        // Examples: three comments give four rows. Zero comments with the footer hidden give one
        // row if the pending row is visible, else zero. Zero comments with the footer visible give
        // one.
        int count = commentAdapter.getCount();
        if( count==0 && !isFooterVisible() ){
            if (isPendingVisible()){
                count = 1;
            }else{
                count = 0;
            }
        }else{
            count+=1;
        }
        return count;
    }

    @Override
    public boolean isPendingPosition(int position)
    {
        return position == 0;
    }

    @Override
    protected int toSourcePosition(int position)
    {
        // List position 1 maps to comment 0, and so on.
        return position - 1;
    }
}
