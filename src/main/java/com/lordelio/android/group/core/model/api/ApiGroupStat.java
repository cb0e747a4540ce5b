package com.lordelio.android.group.core.model.api;

import unnamed.BaseStat;

/**
 * Group counters are added on top of BaseStat.
 */
public class ApiGroupStat extends BaseStat {
    public int daily_post;
    public int live_post;
    public int member;
    public int comment;

}
