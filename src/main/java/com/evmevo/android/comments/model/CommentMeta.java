/*
 * Plain holder for one COMMENT_META row, with an id, a URL and a live comment URL, plus getters
 * and setters and no other behavior.
 */
package com.evmevo.android.comments.model;

public class CommentMeta {

    /**
     * Stays null until assigned; CommentMetaDao sets it to the row id after an insert.
     */
    private Long id;
    private String url;
    private String liveCommentUrl;

    public CommentMeta() {
    }

    public CommentMeta(Long id, String url, String liveCommentUrl) {
        this.id = id;
        this.url = url;
        this.liveCommentUrl = liveCommentUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLiveCommentUrl() {
        return liveCommentUrl;
    }

    public void setLiveCommentUrl(String liveCommentUrl) {
        this.liveCommentUrl = liveCommentUrl;
    }

}
