/*
 * Category fields: cover photo thumbnails, title, description, url, id and a featured flag.
 */
package com.lordelio.android.group.core.model.api;

public class ApiCategories {
    public ApiGroupCategoryListResponse.ApiCategoriesPhoto cover_photo;
    public String description;
    public boolean featured;
    public String id;
    public String title;
    public String url;

}
