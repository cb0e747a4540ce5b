/*
 * Shared constants for media type strings, comment type codes and comment status codes;
 * CommentWrapper defaults a missing type to TYPE_TEXT and a missing status to STATUS_NORMAL.
 */
package com.evmevo.android.comments.model.constant;

public class CommentConstant {
    public static final String MEDIA_TYPE_ANIMATED = "ANIMATED";
    public static final String MEDIA_TYPE_STATIC = "STATIC";
    public static final String MEDIA_TYPE_PROCESSING = "PROCESSING";

    public static final int TYPE_TEXT       = 0;
    public static final int TYPE_MEDIA      = 1;
    public static final int TYPE_USER_MEDIA = 2;

    public static final int STATUS_NORMAL       = 0;
    public static final int STATUS_PROCESSING   = 3;
}
