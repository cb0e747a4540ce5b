package unnamed;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's XMPP connection: Smack's TCP connection with stream management, plus a watch on the
 * stream-level elements the chat server answers with. Its SASL success carries the logged-in user
 * as URL-encoded JSON text; that text goes to the response listener and the success element is
 * handed on to Smack without it. The enabled, resumed, failed and message elements are reported
 * to the response listener too.
 */
public class XmppConnection extends XMPPTCPConnection {

    public static final Logger LOGGER = Logger.getLogger(XmppConnection.class.getName());

    private static final Pattern SUCCESS = Pattern.compile("<success\\b([^>]*?)(/>|>([^<]*)</success>)");
    private static final Pattern STREAM_ELEMENT = Pattern.compile("<(enabled|resumed|failed|message)\\b[^>]*?(/>|>)");

    /** Reads the incoming stream (the fork's reader thread). */
    public interface Listener {
        void listen();
    }

    /** Writes the outgoing queue (the fork's writer thread). */
    public interface Writer {
        void writePackets();
    }

    /** Told of each stream-level element: its name, a parser on it, and its text or whole XML. */
    public interface ResponseListener {
        void onResponse(String name, XmlPullParser parser, String fullResponse);
    }

    /** Listeners that get every delivered packet (PacketDeliveryTask). */
    public final Set<PacketListener> packetListeners = new CopyOnWriteArraySet<>();
    /** One-shot listeners by packet id (PacketDeliveryTask). */
    public final Map<String, PacketListener> responseListeners = new ConcurrentHashMap<>();

    private ResponseListener responseListener;
    private volatile boolean shouldConnect = true;
    private volatile boolean failNextRead;

    /** The host is the one the configuration already names. */
    public XmppConnection(XMPPTCPConnectionConfiguration config, String host) {
        super(config);
    }

    public void setSmEnabled(boolean enabled) {
        setUseStreamManagement(enabled);
    }

    public void setResumeEnabled(boolean enabled) {
        setUseStreamManagementResumption(enabled);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /** False once disconnect was called: the connection is then not to be connected again. */
    public boolean shouldConnect() {
        return shouldConnect;
    }

    @Override
    public synchronized XMPPTCPConnection connect() throws org.jivesoftware.smack.SmackException, IOException, org.jivesoftware.smack.XMPPException {
        shouldConnect = true;
        super.connect();
        return this;
    }

    @Override
    public void disconnect() {
        shouldConnect = false;
        super.disconnect();
    }

    /**
     * The jid the server's login success named. Smack sets the connection's user from the
     * resource binding that follows, so it is only logged here.
     */
    public void onLoginSuccess(String jid) {
        LOGGER.fine("logged in as " + jid);
    }

    /** Debug: drops the socket without a stream close, as a lost network would. */
    public void closeSocket() {
        instantShutdown();
    }

    /** Debug: the next read from the server fails as a broken stream would. */
    public void triggerParsePacketError() {
        failNextRead = true;
    }

    /**
     * Debug: spoils the next stream resumption. Smack keeps the server's resume location to
     * itself, so the next stream asks for no resumption time instead; the location is logged.
     */
    public void corruptResumeLocation(String location) {
        setPreferredResumptionTime(0);
        LOGGER.fine("resume location set to " + location);
    }

    @Override
    protected void initDebugger() {
        super.initDebugger();
        // Runs each time Smack sets up the stream's reader (at connect, after TLS): the watch
        // wraps the reader Smack parses from.
        reader = new StreamWatchReader(reader);
    }

    private void report(String name, String startTag, String text) {
        ResponseListener listener = responseListener;
        if (listener == null) {
            return;
        }
        XmlPullParser parser = null;
        try {
            // The start tag alone, closed, so the parser sees the element's attributes.
            parser = PacketParserUtils.getParserFor(startTag.endsWith("/>") ? startTag : startTag.substring(0, startTag.length() - 1) + "/>");
        } catch (Exception e) {
            LOGGER.fine("stream element not parsed: " + e);
        }
        listener.onResponse(name, parser, text != null ? text : startTag);
    }

    /**
     * Hands the stream on to Smack, reporting the stream-level elements and taking the text out of
     * the SASL success. A success split over two reads is held back until its end has arrived.
     */
    private class StreamWatchReader extends Reader {
        private final Reader in;
        private final StringBuilder pending = new StringBuilder();
        private String out = "";
        private int outPos;

        StreamWatchReader(Reader in) {
            this.in = in;
        }

        @Override
        public int read(char[] cbuf, int off, int len) throws IOException {
            while (outPos >= out.length()) {
                if (failNextRead) {
                    failNextRead = false;
                    throw new IOException("test parse packet error");
                }
                char[] buf = new char[4096];
                int n = in.read(buf);
                if (n < 0) {
                    if (pending.length() == 0) {
                        return -1;
                    }
                    out = pending.toString();
                    pending.setLength(0);
                } else {
                    pending.append(buf, 0, n);
                    out = takeReady();
                }
                outPos = 0;
            }
            int count = Math.min(len, out.length() - outPos);
            out.getChars(outPos, outPos + count, cbuf, off);
            outPos += count;
            return count;
        }

        private String takeReady() {
            String text = pending.toString();
            int start = text.indexOf("<success");
            if (start >= 0) {
                Matcher m = SUCCESS.matcher(text);
                if (!m.find(start)) {
                    // The success has not fully arrived: hand on what comes before it.
                    pending.delete(0, start);
                    watch(text.substring(0, start));
                    return text.substring(0, start);
                }
                report("success", "<success" + m.group(1) + "/>", m.group(3) != null ? m.group(3) : "");
                text = text.substring(0, m.start()) + "<success" + m.group(1) + "/>" + text.substring(m.end());
            }
            pending.setLength(0);
            watch(text);
            return text;
        }

        private void watch(String text) {
            Matcher m = STREAM_ELEMENT.matcher(text);
            while (m.find()) {
                report(m.group(1), m.group(), null);
            }
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }
}
