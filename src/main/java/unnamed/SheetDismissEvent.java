package unnamed;

/**
 * The upload source sheet was dismissed, whatever the choice.
 */
public class SheetDismissEvent {
}
