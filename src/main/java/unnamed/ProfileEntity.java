/*
 * Plain data holder for one stored profile row: a boxed id, a JID and seven more text fields, each
 * with a getter and setter. One constructor leaves every field null, and the other sets all nine
 * in declaration order, which callers must follow.
 */
package unnamed;

public class ProfileEntity {
    private Long id;
    /**
     * JID that the profile describes; no format check is made here, so any string or null is
     * accepted.
     */
    private String jid;
    private String displayName;
    private String avatarUrl;
    private String statusText;
    private String email;
    private String phone;
    private String locale;
    private String extra;

    public ProfileEntity() {
    }

    /**
     * Arguments are assigned by position, so swapping two String arguments still compiles but
     * stores the values in the wrong fields; for example, passing phone before email puts the
     * phone value in email.
     */
    public ProfileEntity(        Long id, String jid, String displayName, String avatarUrl, String statusText, String email, String phone,
                                 String locale,
                                 String extra) {
        this.id = id;
        this.jid = jid;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.statusText = statusText;
        this.email = email;
        this.phone = phone;
        this.locale = locale;
        this.extra = extra;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJid() {
        return this.jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
