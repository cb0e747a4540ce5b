/*
 * Converts two numeric strings into integer currentPosition and totalCount fields.
 */
package com.lordelio.android.chat.otto.post;

import android.text.TextUtils;

import unnamed.StringUtil;

public class UpdatePostListIndicatorEvent {

    public int currentPosition = 0;
    public int totalCount = 0;

    // String: "10", "12"
    public UpdatePostListIndicatorEvent(String currentPosition, String totalCount) {
        // isEmpty is true for null or zero-length text, so either case leaves both fields at 0.
        if (TextUtils.isEmpty(currentPosition) || TextUtils.isEmpty(totalCount)) {

        } else {
            // Parse
            try {
                // The cast to int drops any fraction toward zero.
                this.currentPosition = (int) StringUtil.parseDoubleSafe(currentPosition);
                // If only this line throws, currentPosition keeps its parsed value while
                // totalCount stays 0.
                this.totalCount = (int) StringUtil.parseDoubleSafe(totalCount);
            } catch (Exception ex) {}
        }
    }
}
