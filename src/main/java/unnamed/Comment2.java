/*
 * Plain data holder for a comment record with author and parent ids, content and three Integer
 * codes (kind, status, state), plus one derived check, isFinished, that reads state.
 */
package unnamed;

import rx.Observable;

public class Comment2 {

    protected Observable<Comment2> helper;
    private Long id;
    private Long authorId;
    private Long parentId;

    private String content;
    private Integer kind;
    private Integer status;
    private Integer state;

    public Comment2() {
    }

    /**
     * Arguments are positional, and kind, status and state are all Integer, so swapping two of
     * them compiles and stores the wrong code; authorId and parentId carry the same risk as two
     * Longs.
     */
    public Comment2(Long id, Long authorId, Long parentId, String content, Integer kind, Integer status, Integer state) {
        this.id = id;
        this.authorId = authorId;
        this.parentId = parentId;
        this.content = content;
        this.kind = kind;
        this.status = status;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getKind() {
        return kind;
    }

    public void setKind(Integer kind) {
        this.kind = kind;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setHelper(Observable<Comment2> helper) {
        this.helper = helper;
    }

    public boolean isFinished() {
        // True only when state holds 2; a null state makes the unboxing comparison throw
        // NullPointerException, so state must be set before this is called.
        return state == 2;
    }
}
