/*
 * Integer group counts held on a BaseModel subclass.
 */
package com.lordelio.android.group.core.model.api;

import unnamed.BaseModel;

public class ApiGroupStat extends BaseModel {
    public int daily_post;
    public int live_post;
    public int member;
    public int comment;

}
