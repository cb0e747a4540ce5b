/*
 * Sends clicks on the menu views to the fragment or the presenter, chosen by the clicked view's
 * id. Both are held through weak references, so the listener does not keep them alive. A click
 * that arrives after either has been collected does nothing.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.setting.me.MeMenuFragment;

import java.lang.ref.WeakReference;

public class MeMenuClickListener implements View.OnClickListener {
    private WeakReference<MeMenuFragment> fragmentRef;
    private WeakReference<MeMenuPresenter> presenterRef;

    public MeMenuClickListener(MeMenuFragment fragment, MeMenuPresenter presenter) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        MeMenuFragment fragment = fragmentRef.get();
        MeMenuPresenter presenter = presenterRef.get();

        // Both references are checked for every id, even ids that use only one of them, so any
        // cleared reference drops the whole click.
        if (fragment == null || presenter == null) {
            return;
        }

        switch (id) {
            // Followers pass 1 and following pass 0 to the same presenter method.
            case R.id.me_menu_followers:
                presenter.onFollowTabClicked(1);
                break;
            case R.id.me_menu_following:
                presenter.onFollowTabClicked(0);
                break;
            case R.id.me_favorite:
                presenter.onFavoritesClicked();
                break;
            case R.id.me_comment:
                presenter.onCommentsClicked();
                break;
            case R.id.me_menu_refresh:
                // Refresh reloads the fragment's content and then calls the same presenter handler
                // as the favorites item.
                fragment.reloadContent();
                presenter.onFavoritesClicked();
                break;
            case R.id.me_like:
                presenter.onLikesClicked();
                break;
            case R.id.me_menu_report:
                fragment.selectReport();
                break;
            case R.id.me_posting:
                presenter.onPostsClicked();
                break;
            case R.id.me_menu_profile:
                fragment.showProfileSettings();
                break;
        }
    }
}
