/*
 * Plain data holder stored through PreloadCommentsDao, with a Long row key and two values.
 */
package com.evmevo.android.comments.model;

/**
 * A comment url whose top comments were preloaded, and when (table PRELOAD_COMMENTS).
 */
public class PreloadComments {

    /**
     * Null until insert, when PreloadCommentsDao.updateKeyAfterInsert sets it to the new row id.
     */
    private Long id;
    private String url;
    private Long timestamp;

    public PreloadComments() {
    }

    public PreloadComments(Long id, String url, Long timestamp) {
        this.id = id;
        this.url = url;
        this.timestamp = timestamp;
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

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
