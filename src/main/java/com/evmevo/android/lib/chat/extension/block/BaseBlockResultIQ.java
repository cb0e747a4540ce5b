/*
 * Base reply type for block operations: a query element with no namespace. It has an items list
 * that nothing here fills.
 */
package com.evmevo.android.lib.chat.extension.block;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.IQ;

public class BaseBlockResultIQ extends IQ {
    ArrayList<Object> items = new ArrayList<Object>();

    public BaseBlockResultIQ() {
        super("query");
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
        // Returns null, so no child element builder is supplied.
        return null;
    }
}
