/*
 * Carries one int order type, set by the constructor into a public field.
 */
package com.evmevo.android.lib.ui.group.otto;

@SuppressWarnings("unused")
public class CommentOrderChangeEvent {

    public int orderType;


    public CommentOrderChangeEvent(int orderType) {
        this.orderType = orderType;
    }

}
