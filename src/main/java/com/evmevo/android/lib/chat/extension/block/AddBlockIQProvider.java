/*
 * Parses replies to add-block requests by returning a new AddBlockRequestIQ with an empty jid. It
 * reads nothing from the parser, so no data from the incoming stanza ends up in the result.
 */
package com.evmevo.android.lib.chat.extension.block;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddBlockIQProvider extends IQProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        return parseAddBlockIq(parser, initialDepth);
    }

    public IQ parseAddBlockIq(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {

        return new AddBlockRequestIQ("");
    }

}
