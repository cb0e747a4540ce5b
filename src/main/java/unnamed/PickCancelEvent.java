package unnamed;

/**
 * The user cancelled the upload source sheet. eventKey is the sheet's bus key.
 */
public class PickCancelEvent {
    public String eventKey;

    public PickCancelEvent(String eventKey) {
        this.eventKey = eventKey;
    }
}
