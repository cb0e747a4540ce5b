package unnamed;

/**
 * How a notification list is shown; NotifFragment keeps the options applied to it.
 */
public class NotifDisplayOptions {
}
