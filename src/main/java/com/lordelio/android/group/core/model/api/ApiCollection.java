/*
 * Collection fields, with created_at and type held as ints.
 */
package com.lordelio.android.group.core.model.api;

public class ApiCollection {
    public String id;
    public String title;
    public String url;
    public String description;
    public int created_at;
    public int type;
}
