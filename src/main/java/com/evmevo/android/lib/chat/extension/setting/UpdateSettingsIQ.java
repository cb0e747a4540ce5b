/*
 * Writes the shared settings map as one item node="settings" element. Inside it there is one key
 * element per entry, sent as a set request in the settings#update namespace.
 */
package com.evmevo.android.lib.chat.extension.setting;

import java.util.Set;

import org.jivesoftware.smack.packet.IQ;

public class UpdateSettingsIQ extends BaseSettingsIQ {

	public UpdateSettingsIQ() {
		super("http://chat.example/protocol/settings#update");
		setType(IQ.Type.set);
	}

	@Override
	protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
    	// Closes the query opening tag before the item element is written.
    	builder.rightAngelBracket();
    	
    	builder.halfOpenElement("item");  
    	builder.attribute("node", "settings");
    	builder.rightAngelBracket(); 
    	
    	// HashMap gives no fixed order, so the key elements may come out in any order. An empty
    	// map writes an item with no keys.
    	Set<String> keys = settings.keySet();
    	for (String k : keys) {    	
	    	builder.halfOpenElement("key"); 
	    	builder.attribute("name", k);
	    	builder.rightAngelBracket(); 
	    	
	    	// The value is escaped for XML, e.g. name sound and value on give <key
	    	// name="sound">on</key>.
	    	builder.escape(settings.get(k));
	    	
	    	builder.closeElement("key");
    	}
    	
    	builder.closeElement("item");
	    return builder;
	}

}
