package unnamed;

/**
 * The user chose the gallery in the upload source sheet. eventKey is the sheet's bus key.
 */
public class GalleryPickEvent {
    public String eventKey;

    public GalleryPickEvent(String eventKey) {
        this.eventKey = eventKey;
    }
}
