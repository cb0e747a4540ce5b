package com.evmevo.android.lib.ui.group.otto;

/**
 * Call to make the create post Api call.
 *
 */
@SuppressWarnings("unused")
public class CallCreatePostApiEvent {

    public String content;

    /**
     * content is stored as given, null or empty text included.
     */
    public CallCreatePostApiEvent(String content) {
        this.content = content;
    }

}
