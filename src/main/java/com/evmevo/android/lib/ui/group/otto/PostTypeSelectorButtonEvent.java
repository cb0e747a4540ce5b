package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for Post type selection button click.
 *
 */
@SuppressWarnings("unused")
public class PostTypeSelectorButtonEvent {

    /**
     * These type values are static but not final, so they can be reassigned.
     */
    public static int typeFirst = 0;
    public static int typeSecond = 1;
    public static int typeThird = 2;
    
}
