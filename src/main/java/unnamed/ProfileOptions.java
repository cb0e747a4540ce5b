/*
 * Holds a title and an enabled flag that defaults to true, with setters that return this so calls
 * can be chained.
 */
package unnamed;

public class ProfileOptions {

    private String title;
    private boolean enabled = true;

    public ProfileOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ProfileOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }
}
