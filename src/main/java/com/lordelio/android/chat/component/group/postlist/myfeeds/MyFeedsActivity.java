/*
 * Post list activity that shows a MyFeedsFragment and inflates its own options menu. The fragment
 * always gets an empty but non-null argument bundle.
 */
package com.lordelio.android.chat.component.group.postlist.myfeeds;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.lordelio.android.chat.component.group.postlist.PostListActivity;

public class MyFeedsActivity extends PostListActivity {

  protected boolean mFromExternal = false;

  private final static boolean DEBUG = false;
  private static final String TAG = "MyFeedsActivity";

  @Override
  public Fragment getPostListFragment() {
      Fragment fragment = new MyFeedsFragment();
      Bundle args = new Bundle();
      fragment.setArguments(args);
      return fragment;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(2131886107, menu);
      // Returning true lets the inflated menu be shown.
      return true;
  }

}
