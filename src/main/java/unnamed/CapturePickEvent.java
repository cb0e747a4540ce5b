package unnamed;

/**
 * The user chose the camera in the upload source sheet. eventKey is the sheet's bus key.
 */
public class CapturePickEvent {
    public String eventKey;

    public CapturePickEvent(String eventKey) {
        this.eventKey = eventKey;
    }
}
