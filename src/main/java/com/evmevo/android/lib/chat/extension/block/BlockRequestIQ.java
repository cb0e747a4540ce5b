package com.evmevo.android.lib.chat.extension.block;

import org.jivesoftware.smack.packet.IQ;

/**
 * Set-type request whose action picks the namespace suffix.
 */
public class BlockRequestIQ extends IQ {

    private String action;
    private String jid;

    public BlockRequestIQ(String action, String jid) {
        // The action becomes the fragment, e.g. "add" gives user:block#add.
        super("query", "http://chat.example/protocol/user:block#" + action);
        this.action = action;
        this.jid = jid;
        setType(IQ.Type.set);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
        // The target jid goes as a query attribute.
        builder.attribute("jid", this.jid);
        builder.rightAngleBracket();
        return builder;
    }
}
