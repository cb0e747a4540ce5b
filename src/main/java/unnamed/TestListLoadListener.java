/*
 * Load-more callback for TestListFragment that loads nothing; each trigger only writes a debug log
 * entry tagged "TestListFragment".
 */
package unnamed;

import android.util.Log;

import com.lordelio.android.chat.component.group.postlist.TestListFragment;

public class TestListLoadListener
  implements LoadMoreCallback
{
  final TestListFragment fragment;
  
  public TestListLoadListener(TestListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void loadMore()
  {
    Log.d("TestListFragment", "onTriggerLoadNext: ");
  }
}
