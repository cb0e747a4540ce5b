/*
 * Plain entity for a comment author: a Long database key and five string fields. Comment links to
 * it through _userId and loads it lazily in getUser.
 */
package com.evmevo.android.comments.model;

/**
 * Author of a comment (table USER). profileUrls is the JSON of the per-density map; profileUrl the
 * entry for this device's density.
 */
public class User {

    /**
     * Row key; Comment.setUser copies it into Comment._userId, and Comment.getUser loads a User by
     * it.
     */
    private Long id;
    /**
     * A String field separate from the Long row key; the Comment relation uses id, not this.
     */
    private String userId;
    private String displayName;
    private String avatarUrl;
    private String profileUrls;
    private String profileUrl;

    public User() {
    }

    public User(Long id, String userId, String displayName, String avatarUrl, String profileUrls, String profileUrl) {
        this.id = id;
        this.userId = userId;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.profileUrls = profileUrls;
        this.profileUrl = profileUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getProfileUrls() {
        return profileUrls;
    }

    public void setProfileUrls(String profileUrls) {
        this.profileUrls = profileUrls;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }
}
