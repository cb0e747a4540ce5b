package com.evmevo.android.lib.ui.group.otto;

/**
 * Call to make createGroup() Api call.
 *
 */
@SuppressWarnings("unused")
public class CallCreateGroupApiEvent {

    /**
     * Has no fields, so every instance carries the same request.
     */
    public CallCreateGroupApiEvent() {
    }

}
