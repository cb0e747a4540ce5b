/*
 * Block request whose action is "remove", with the given jid as the target.
 */
package com.evmevo.android.lib.chat.extension.block;

public class RemoveBlockRequestIQ extends BlockRequestIQ{

    public RemoveBlockRequestIQ(String jid) {
        super("remove", jid);
    }
}
