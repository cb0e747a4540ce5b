/*
 * Data holder for a country with a code, a name and a sort order, registered as the entity of
 * countryDao in AppDaoSession.
 */
package unnamed;

public class Country {
    protected EntityRef<Country> ref;
    private String code;
    private String name;
    /**
     * Boxed Integer, so it may be null; any sort that uses it must handle that case.
     */
    private Integer sortOrder;

    public Country() {
    }

    public Country(String code, String name, Integer sortOrder) {
        this.code = code;
        this.name = name;
        this.sortOrder = sortOrder;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setRef(EntityRef<Country> ref) {
        this.ref = ref;
    }

}
