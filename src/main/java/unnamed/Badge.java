/*
 * Plain data holder for a badge with an id, code, label and url, each exposed by a getter and
 * setter, plus a setter that stores an rx Observable of Badge in the protected helper field.
 */
package unnamed;

import rx.Observable;

public class Badge {

    protected Observable<Badge> helper;
    private Long id;
    private String code;
    private String label;
    private String url;

    public Badge() {
    }

    /**
     * Assigns all four values by position; the no-argument constructor leaves every field null.
     */
    public Badge(Long id, String code, String label, String url) {
        this.id = id;
        this.code = code;
        this.label = label;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHelper(Observable<Badge> helper) {
        this.helper = helper;
    }
}
