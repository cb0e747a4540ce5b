package unnamed;

/**
 * One meta field of an upload (title, nsfw...), sent with the meta step.
 */
public class MetaField {
    public final String key;
    public final String value;

    public MetaField(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
