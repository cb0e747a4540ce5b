/*
 * Holds one breadcrumb as a mutable bean whose fields are all boxed, so any of them can be null,
 * and a null id or sent flag is a valid state.
 */
package com.lordelio.android.library.rlogger.model;

/**
 * One stored breadcrumb: a message of a logging session, its time, and whether it was sent.
 */
public class Breadcrumb {

    private Long id;
    private String sessionId;
    private String message;
    private Long timestamp;
    /**
     * Boxed so that no value may be stored; getSent returns that null unchanged, while isSent
     * reads it as false.
     */
    private Boolean sent;

    /**
     * Leaves every field null until the setters fill them.
     */
    public Breadcrumb() {
    }

    public Breadcrumb(Long id, String sessionId, String message, Long timestamp, Boolean sent) {
        this.id = id;
        this.sessionId = sessionId;
        this.message = message;
        this.timestamp = timestamp;
        this.sent = sent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getSent() {
        return sent;
    }

    public boolean isSent() {
        // The null check comes first because unboxing a null Boolean would throw, so a breadcrumb
        // never marked reads as not sent.
        return sent != null && sent;
    }

    public void setSent(Boolean sent) {
        this.sent = sent;
    }
}
