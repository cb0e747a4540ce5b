package unnamed;

/**
 * The user chose the in-app camera in the upload source sheet. eventKey is the sheet's bus key.
 */
public class CustomCapturePickEvent {
    public String eventKey;

    public CustomCapturePickEvent(String eventKey) {
        this.eventKey = eventKey;
    }
}
