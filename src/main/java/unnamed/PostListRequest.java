/*
 * Card list adapter that posts its action, secondary and top events on the bus channel named by
 * listKey, so only subscribers registered under that key receive them.
 */
package unnamed;

public class PostListRequest
  extends CardListAdapter
{
  protected String listKey;
  
  public PostListRequest(String listKey)
  {
    this.listKey = listKey;
  }
  
  public PostListRequest(String listKey, boolean showFirstRow, boolean showSecondRow)
  {
    super(showFirstRow, showSecondRow);
    this.listKey = listKey;
  }
  
  @Override
  protected void postActionEvent()
  {
    EventBus2.post(this.listKey, this.actionEvent);
  }
  
  @Override
  protected void postSecondaryEvent()
  {
    // Only the secondary event falls back to the default bus when listKey is null; the action and
    // top events always pass listKey, even when it is null.
    if (this.listKey == null)
    {
      EventBus2.post(this.secondaryEvent);
      return;
    }
    EventBus2.post(this.listKey, this.secondaryEvent);
  }
  
  @Override
  protected void postTopEvent()
  {
    EventBus2.post(this.listKey, this.topEvent);
  }
  
  /**
   * Changes the channel used for every later event from this adapter.
   */
  public void setListKey(String listKey)
  {
    this.listKey = listKey;
  }
}
