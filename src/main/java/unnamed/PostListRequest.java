package unnamed;

/**
 * Card list adapter whose events are posted on the listKey bus channel.
 */
public class PostListRequest
  extends CardListAdapter
{
  protected String listKey;
  
  public PostListRequest(String paramString)
  {
    this.listKey = paramString;
  }
  
  public PostListRequest(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    super(paramBoolean1, paramBoolean2);
    this.listKey = paramString;
  }
  
  @Override
  protected void postActionEvent()
  {
    EventBus2.post(this.listKey, this.actionEvent);
  }
  
  @Override
  protected void postSecondaryEvent()
  {
    // Only the secondary event falls back to the default bus for a null listKey; the others always
    // use listKey.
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
  
  public void setListKey(String paramString)
  {
    this.listKey = paramString;
  }
}
