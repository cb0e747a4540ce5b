/*
 * Data holder with an id, a title, a slug and an active flag, registered as the entity of
 * groupCategoryListDao in AppDaoSession; it has no logic beyond getters and setters.
 */
package unnamed;

public class GroupCategoryList2 {
    protected EntityRef<GroupCategoryList2> ref;
    private Long id;
    private String title;
    private String slug;
    /**
     * Boxed Boolean that may be null, so callers must check it before unboxing.
     */
    private Boolean active;

    public GroupCategoryList2() {
    }

    public GroupCategoryList2(Long id, String title, String slug, Boolean active) {
        this.id = id;
        this.title = title;
        this.slug = slug;
        this.active = active;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return this.slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Boolean getActive() {
        return this.active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setRef(EntityRef<GroupCategoryList2> ref) {
        this.ref = ref;
    }

}
