package unnamed;

/**
 * The user tapped one of the recent photos in the upload source sheet; path is its local file.
 */
public class DirectPickEvent {
    public String path;
    public String eventKey;

    public DirectPickEvent(String path, String eventKey) {
        this.path = path;
        this.eventKey = eventKey;
    }
}
