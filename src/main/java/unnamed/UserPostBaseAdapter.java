package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.component.user.UserPostView;

/**
 * List adapter that keeps each row's presenter in the view tag and reuses both together.
 */
public class UserPostBaseAdapter extends BaseAdapter {
    protected final GroupMemberList source;

    public UserPostBaseAdapter(GroupMemberList var1) {
        this.source = var1;
    }

    @Override
    public int getCount() {
        // Counts with count() while binding checks size(). Rows past size() are shown unbound.
        return this.source.count();
    }

    @Override
    public Object getItem(int var1) {
        return null;
    }

    @Override
    public long getItemId(int var1) {
        return 0L;
    }

    @Override
    public View getView(int var1, View var2, ViewGroup var3) {
        UserPostView var5;
        UserPostPresenter var4;
        if(var2 == null) {
            var5 = new UserPostView(var3.getContext());
            var4 = new UserPostPresenter();
            // The presenter lives in the tag, so a reused view brings back its own presenter.
            var5.setTag(var4);
        } else {
            var5 = (UserPostView)var2;
            var4 = (UserPostPresenter)var5.getTag();
        }

        // Attach runs before setUser, which needs the view.
        var4.attachView(var5);
        if(var1 < this.source.size()) {
            var4.setUser((ProfileModel)this.source.get(var1));
            var4.bindPost(this.source.getEntry(var1).detail);
            var4.notifyBindingsChanged();
        }

        return var5;
    }

    /**
     * Keyed by the list's cache key; calls must pair with unregisterListener.
     */
    public void registerListener() {
        EventBus2.register(this.source.getCacheKey(), this.source);
    }

    public void unregisterListener() {
        EventBus2.unregister(this.source.getCacheKey(), this.source);
    }
}
