package com.evmevo.android.remoteconfig.api.model;

/**
 * What a broadcast banner or poster shows and where its action leads (Gson model). Colours are
 * "#rrggbb" strings; dismissAfterTime is in seconds, 0 for never.
 */
public class ApiBroadcastInfo {
    public String imageUrl;
    public String actionUrl;
    public String actionText1;
    public String actionText2;
    public String buttonText;
    public String backgroundColor;
    public String fontColor;
    public int dismissAfterTime;
}
