/*
 * Data holder for a group category, registered with groupCategoryDao in AppDaoSession.
 * GroupCategoryListItem loads it by categoryId through that DAO and copies getCategoryId back onto
 * an item when a category is set on it.
 */
package unnamed;

public class GroupCategory {
    protected EntityRef<GroupCategory> ref;
    /**
     * This key is read by GroupCategoryListItem.setCategory; a null here also sets that item's
     * categoryId to null.
     */
    private Long categoryId;
    private String name;
    private String description;
    private String url;
    private String imageUrl;
    private String color;
    /**
     * Boxed Boolean, so it can be null, and unboxing it in a condition would then throw.
     */
    private Boolean visible;

    public GroupCategory() {
    }

    /**
     * Takes the values in field order and checks none of them, so any may be null.
     */
    public GroupCategory(Long categoryId, String name, String description, String url, String imageUrl, String color, Boolean visible) {
        this.categoryId = categoryId;
        this.name = name;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.color = color;
        this.visible = visible;
    }

    public Long getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setRef(EntityRef<GroupCategory> ref) {
        this.ref = ref;
    }

}
