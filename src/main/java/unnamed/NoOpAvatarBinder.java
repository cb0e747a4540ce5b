/*
 * Avatar binder that leaves the row's avatar view untouched.
 */
package unnamed;

public class NoOpAvatarBinder extends ItemBinder {
    @Override
    public void bind(MessageListAdapter.ViewHolder adapterModel, ChatMessage msgItem) {

    }
}
