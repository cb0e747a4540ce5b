package unnamed;

/**
 * Asks the conversation to load its older messages.
 */
public class RequestMsgLoadMoreEvent {
}
