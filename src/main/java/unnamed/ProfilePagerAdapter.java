/*
 * Feeds a profile ViewPager. Page titles and count come from a string-array resource, and page 0
 * is built as a ProfileAboutFragment for either a user id or an account id. Existing list
 * fragments are recreated when they belong to another user. As the pager's page-change listener,
 * it logs a screen view for each selected page, named by page index and by whether the profile is
 * the viewer's own, and adds the username when the profile can be looked up.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.lordelio.android.chat.component.group.userlist.UserListFragment;
import com.lordelio.android.chat.component.user.ProfileAboutFragment;
import com.lordelio.android.chat.component.user.UserPostListFragment;

public final class ProfilePagerAdapter extends BaseFragmentAdapter implements ViewPager.OnPageChangeListener {
  private final Context context;
  private final CharSequence[] titles;
  private final int sourceType;
  private final String userId;
  private final long groupId;
  private final boolean isMe;

  public ProfilePagerAdapter(Context context, FragmentManager fragmentManager, int sourceType, String userId, long groupId, boolean isMe) {
    super(fragmentManager);
    this.context = context;
    // getCount and getPageTitle both read this array, so its length is the page count.
    this.titles = this.context.getResources().getStringArray(R.array.profile_pager_titles);
    this.sourceType = sourceType;
    this.userId = userId;
    this.groupId = groupId;
    this.isMe = isMe;
  }

  @Override
  public int getCount() {
    return this.titles.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return this.titles[position];
  }

  /**
   * Post-list and user-list fragments are checked against the adapter's current id; every other
   * object, and these two kinds when they have no arguments, fall back to the base class answer.
   */
  @Override
  public int getItemPosition(Object object) {

    if (object instanceof UserPostListFragment || object instanceof UserListFragment) {

      Fragment fragment = (Fragment) object;

      if (fragment != null && fragment.getArguments() != null) {

        String userId = this.userId;
        String fragmentUserId = fragment.getArguments().getString("user_id");
        String fragmentId = fragment.getArguments().getString("group_id");

        // A user list is keyed by its group_id argument, so that value stands in for the user id
        // in the comparison below.
        if (object instanceof UserListFragment) {
          fragmentUserId = fragmentId;
        }

        // -2 is PagerAdapter.POSITION_NONE, which makes the pager drop and recreate the fragment.
        // For example, adapter id "a" against argument "b" returns -2, while an empty adapter id
        // never forces a rebuild.
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, fragmentUserId)) {
          // User id have changed, so let recreate user view
          return -2;
        }
      }
    }

    return super.getItemPosition(object);
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = null;
    switch (position) {
      case 0:
        String args = CountdownTimer.keyFor(2);
        if (this.sourceType == 0) {
          fragment = ProfileAboutFragment.newInstanceForUser(this.userId, args);
        } else {
          fragment = ProfileAboutFragment.newInstanceForAccount(this.groupId, args);
        }
        break;

      default:
        break;
    }

    return fragment;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    trackPageView(position, isMe);
  }

  /**
   * Positions 0, 1 and 2 map to the posts, contributors and about screens, with My or User in the
   * name chosen by isMe. The username is sent when getCurrentFeed finds a profile; otherwise the
   * bare screen is tracked. Other positions track nothing.
   */
  public void trackPageView(int position, boolean isMe) {
    UserProfile2 feed = getCurrentFeed();
    switch (position) {
      case 0:
        if (isMe) {
          if (feed == null) {
            AppController.getInstance().getOmSdk().trackScreen("ProfileMyPosts");
          } else {
            AppController.getInstance().getOmSdk().trackScreenForUser("ProfileMyPosts", feed.getUsername());
          }
        } else {
          if (feed == null) {
            AppController.getInstance().getOmSdk().trackScreen("ProfileUserPosts");
          } else {
            AppController.getInstance().getOmSdk().trackScreenForUser("ProfileUserPosts", feed.getUsername());
          }
        }
        break;
      case 1:
        if (isMe) {
          if (feed == null) {
            AppController.getInstance().getOmSdk().trackScreen("ProfileMyContributors");
          } else {
            AppController.getInstance().getOmSdk().trackScreenForUser("ProfileMyContributors", feed.getUsername());
          }
        } else {
          if (feed == null) {
            AppController.getInstance().getOmSdk().trackScreen("ProfileUserContributors");
          } else {
            AppController.getInstance().getOmSdk().trackScreenForUser("ProfileUserContributors", feed.getUsername());
          }
        }
        break;
      case 2:
        if (isMe) {
          if (feed == null) {
            AppController.getInstance().getOmSdk().trackScreen("ProfileMyAbout");
          } else {
            AppController.getInstance().getOmSdk().trackScreenForUser("ProfileMyAbout", feed.getUsername());
          }
        } else {
          if (feed == null) {
            AppController.getInstance().getOmSdk().trackScreen("ProfileUserAbout");
          } else {
            AppController.getInstance().getOmSdk().trackScreenForUser("ProfileUserAbout", feed.getUsername());
          }
        }
        break;
      default:
        break;
    }

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Returns null when neither a user id nor a non-zero account id is set. An empty user id means
   * the lookup is by account id; otherwise findUser is called with the user id.
   */
  protected UserProfile2 getCurrentFeed() {
    UserProfile2 feed = null;

    if (TextUtils.isEmpty(userId) && this.groupId == 0) {
      return null;
    }

    if (TextUtils.isEmpty(userId)) {
      feed = AppCore.getDefaultInstance().getRequestManager().getPostManager().getUserByAccountId(this.groupId);
    } else {
      feed = AppCore.getDefaultInstance().getRequestManager().getPostManager().findUser(userId, "", true);
    }

    return feed;
  }
}
