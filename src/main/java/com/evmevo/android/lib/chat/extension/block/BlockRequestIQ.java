package com.evmevo.android.lib.chat.extension.block;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Set-type request whose action picks the namespace suffix.
 */
public class BlockRequestIQ extends IQ {

    private String action;
    private String jid;

    public BlockRequestIQ(String action, String jid) {
        this.action = action;
        this.jid = jid;
        setType(IQ.Type.set);
    }

    @Override
    public CharSequence getChildElementXML() {
        // The action becomes the fragment, e.g. "add" gives user:block#add; the target jid goes as
        // a query attribute.
        String namespace = "http://chat.example/protocol/user:block#" + this.action;
        XmlStringBuilder builder = new XmlStringBuilder();
        builder.halfOpenElement("query");
        builder.xmlnsAttribute(namespace);
        builder.attribute("jid", this.jid);
        builder.rightAngelBracket();
        builder.closeElement("query");
        return builder;
    }
}
