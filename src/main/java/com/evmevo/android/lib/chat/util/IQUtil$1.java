package com.evmevo.android.lib.chat.util;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * An IQ whose child element is given as XML text, such as
 * "&lt;query xmlns='urn:x' jid='a@b' /&gt;": the element's name, namespace and attributes are read
 * from the text and written as an empty child element.
 */
public class IQUtil$1 extends IQ {

    private final String[][] attributes;

    public IQUtil$1(String childXml) {
        this(parse(childXml));
    }

    private IQUtil$1(XmlPullParser parser) {
        super(parser.getName(), parser.getNamespace());
        attributes = new String[parser.getAttributeCount()][];
        for (int i = 0; i < attributes.length; i++) {
            attributes[i] = new String[] {parser.getAttributeName(i), parser.getAttributeValue(i)};
        }
    }

    private static XmlPullParser parse(String childXml) {
        try {
            XmlPullParser parser = PacketParserUtils.getParserFor(childXml);
            return parser;
        } catch (Exception e) {
            throw new IllegalArgumentException("not an XML element: " + childXml, e);
        }
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        for (String[] attribute : attributes) {
            xml.attribute(attribute[0], attribute[1]);
        }
        xml.setEmptyElement();
        return xml;
    }
}
