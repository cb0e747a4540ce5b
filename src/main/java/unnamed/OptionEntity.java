/*
 * Plain key/value row with a boxed id, a no-argument constructor, a full-field constructor, and a
 * getter and setter for each field. All three fields may be null, and nothing here checks them.
 */
package unnamed;

public class OptionEntity {
    private Long id;
    private String key;
    private String value;

    public OptionEntity() {
    }

    public OptionEntity(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
