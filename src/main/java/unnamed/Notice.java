/*
 * Plain data holder for a notice with an id, title, body, a Boolean pinned flag and a Long
 * createdTime, all nullable, with a getter and setter for each and a setter for an rx Observable
 * helper.
 */
package unnamed;

import rx.Observable;

public class Notice {

    protected Observable<Notice> helper;
    private Long id;
    private String title;
    private String body;
    private Boolean pinned;
    private Long createdTime;

    public Notice() {
    }

    /**
     * Positional arguments, and title and body are both String, so a swap compiles. The empty
     * constructor leaves pinned null, not false, so a caller that unboxes it must check first.
     */
    public Notice(Long id, String title, String body, Boolean pinned, Long createdTime) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.pinned = pinned;
        this.createdTime = createdTime;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setHelper(Observable<Notice> helper) {
        this.helper = helper;
    }

}
