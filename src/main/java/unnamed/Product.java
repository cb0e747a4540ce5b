/*
 * Plain data holder for a product with id, sku, name, position, desc and note, each behind a
 * getter and setter, and a toString that prints a short text summary.
 */
package unnamed;

import rx.Observable;

public class Product {

    protected Observable<Product> helper;
    private Long id;
    private String sku;
    private String name;
    private Integer position;
    private String desc;
    private String note;

    public Product() {
    }

    /**
     * Four of the six arguments are Strings (sku, name, desc, note), so positional mistakes
     * compile without any warning.
     */
    public Product(Long id, String sku, String name, Integer position, String desc, String note) {
        this.id = id;
        this.sku = sku;
        this.name = name;
        this.position = position;
        this.desc = desc;
        this.note = note;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setHelper(Observable<Product> helper) {
        this.helper = helper;
    }

    @Override
    public String toString() {
        // Prints only sku, name and desc, leaving out id, position and note; null fields appear as
        // the text null, e.g. sku A1 with name and desc unset gives sku=A1, name=null, desc=null.
        return "sku=" + sku + ", name=" + name + ", desc=" + desc;
    }
}
