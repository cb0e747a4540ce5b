/*
 * Holds a postId, enabled flag and optionType, beside three non-final static codes.
 */
package com.lordelio.android.chat.otto.post;

public class PostOptionEvent {
    public static int optionTypeOne = 100;
    public static int optionTypeTwo = 101;
    public static int optionTypeThree = 102;

    /**
     * The default is always overwritten, as the only constructor assigns optionType.
     */
    public int optionType = optionTypeOne;

    public String postId;
    public boolean enabled;

    public PostOptionEvent(String postId, int optionType, boolean enabled) {
        this.postId = postId;
        this.optionType = optionType;
        this.enabled = enabled;
    }
}
