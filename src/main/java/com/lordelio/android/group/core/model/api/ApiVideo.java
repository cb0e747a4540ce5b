/*
 * Video model holding an id, an animated flag and thumbnails keyed by string.
 */
package com.lordelio.android.group.core.model.api;

import java.util.HashMap;

public class ApiVideo {
    public String id;
    public boolean animated;
    public HashMap<String, ApiImage> thumbnails;
}
