/*
 * Data holder for a list with a Long id and a title, registered as the entity of commentListDao in
 * AppDaoSession; both values are boxed and may be null.
 */
package unnamed;

public class CommentList {
    protected EntityRef<CommentList> ref;
    private Long listId;
    private String title;

    public CommentList() {
    }

    public CommentList(Long listId, String title) {
        this.listId = listId;
        this.title = title;
    }

    public Long getListId() {
        return this.listId;
    }

    public void setListId(Long listId) {
        this.listId = listId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRef(EntityRef<CommentList> ref) {
        this.ref = ref;
    }

}
