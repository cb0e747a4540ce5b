/*
 * Block request whose action is "add", with the given jid as the target.
 */
package com.evmevo.android.lib.chat.extension.block;

public class AddBlockRequestIQ extends  BlockRequestIQ{
    public AddBlockRequestIQ(String jid) {
        super("add", jid);
    }
}
