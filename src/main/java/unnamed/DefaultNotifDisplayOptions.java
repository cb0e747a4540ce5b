package unnamed;

/**
 * The display options of the group notification list.
 */
public class DefaultNotifDisplayOptions extends NotifDisplayOptions {
}
