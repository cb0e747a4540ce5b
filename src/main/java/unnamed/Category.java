/*
 * Plain data holder for a category: a Long id, a title and an Integer count, with getters and
 * setters and a setter for an rx Observable helper.
 */
package unnamed;

import rx.Observable;

public class Category {

    protected Observable<Category> helper;
    private Long id;
    private String title;
    private Integer count;

    public Category() {
    }

    /**
     * The empty constructor leaves all fields null; count is boxed, so a caller that unboxes it
     * must check for null first.
     */
    public Category(Long id, String title, Integer count) {
        this.id = id;
        this.title = title;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setHelper(Observable<Category> helper) {
        this.helper = helper;
    }
}
