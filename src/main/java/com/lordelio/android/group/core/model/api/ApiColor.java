/*
 * Plain data holder for one color entry: a numeric id and its code string.
 */
package com.lordelio.android.group.core.model.api;

public class ApiColor {
    public int id;
    public String code;
}
