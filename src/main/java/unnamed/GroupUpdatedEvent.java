package unnamed;

/**
 * The group's settings changed; post lists of the group reload its config.
 */
public class GroupUpdatedEvent {
}
