package unnamed;

/**
 * A binder that loads an image into a row, such as the avatar of a message.
 */
public class ImageItemBinder extends ItemBinder {
}
