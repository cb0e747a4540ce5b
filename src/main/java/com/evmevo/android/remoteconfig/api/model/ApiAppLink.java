package com.evmevo.android.remoteconfig.api.model;

/**
 * One promo banner page of the remote config (Gson model): its image and texts, the web url and
 * the in-app deep link that a tap opens, and the name its views are tracked under.
 */
public class ApiAppLink {
    public String title;
    public String description;
    public String imageUrl;
    public String url;
    public String appDeepLink;
    public String trackingIdentifier;
}
