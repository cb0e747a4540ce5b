package com.evmevo.android.lib.chat.extension.setting;

import java.util.Set;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Writes all stored settings as key elements under one item with node settings.
 */
public class UpdateSettingsIQ extends BaseSettingsIQ {

	public UpdateSettingsIQ() {
		setType(IQ.Type.set);
	}

	@Override
	public CharSequence getChildElementXML() {
    	XmlStringBuilder builder = new XmlStringBuilder();
    	builder.halfOpenElement("query");    
    	builder.xmlnsAttribute("http://chat.example/protocol/settings#update");
    	builder.rightAngelBracket();
    	
    	builder.halfOpenElement("item");  
    	builder.attribute("node", "settings");
    	builder.rightAngelBracket(); 
    	
    	// HashMap iteration order, so keys need not appear in insertion order.
    	Set<String> keys = settings.keySet();
    	for (String k : keys) {    	
	    	builder.halfOpenElement("key"); 
	    	builder.attribute("name", k);
	    	builder.rightAngelBracket(); 
	    	
	    	// The value is appended as given, e.g. name sound and value on give <key
	    	// name="sound">on</key>.
	    	builder.append(settings.get(k));
	    	
	    	builder.closeElement("key");
    	}
    	
    	builder.closeElement("item");
	    builder.closeElement("query");
	    return builder;
	}

}
