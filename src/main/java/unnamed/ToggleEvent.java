package unnamed;

public class ToggleEvent extends BaseEvent2 {
    public boolean enabled;

    /**
     * enabled comes first, before priority, sticky and source.
     */
    public ToggleEvent(boolean enabled, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.enabled = enabled;
    }
}
