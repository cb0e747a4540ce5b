/*
 * Adapts a GroupMemberList to a list view and hands every row's view to a renderer given at
 * construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class UserListViewAdapter extends ArrayAdapterBase<ProfileModel> {
    private GroupMemberList source;
    private ListItemRenderer<ProfileModel> viewProvider;


    public UserListViewAdapter(GroupMemberList source, ListItemRenderer<ProfileModel> viewProvider) {
        super(source);
        this.source = source;
        this.viewProvider = viewProvider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each position is read from the loader and cast to ProfileModel before rendering.
        ProfileModel profile = (ProfileModel) source.get(position);
        return viewProvider.createView(position, convertView, parent, profile);
    }

}
