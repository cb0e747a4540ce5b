// Stand-in for the app's XMPP chat server (the real one can't be had): Apache Vysper on a free
// loopback port, with the app's own SASL mechanism (TokenMechanism, chat tokens of the REST stub),
// the app's IQs (ChatIqModule), message routing between logged-in users and offline storage
// (OfflineStore). No TLS: see LoopbackEndpoint.
package stubs.chat;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.Collections;

import org.apache.vysper.storage.OpenStorageProviderRegistry;
import org.apache.vysper.xmpp.authorization.SASLMechanism;
import org.apache.vysper.xmpp.modules.roster.persistence.MemoryRosterManager;
import org.apache.vysper.xmpp.server.XMPPServer;

/**
 * Entry point: start() starts the server and returns "host:port" on loopback; stop() ends it.
 * main() runs it until killed and prints the address. The users log in with the chat tokens the
 * REST stub (stubs.server.RestServer) issues, so that one must be running for a login to pass.
 */
public final class ChatServer {
    /** The domain of the jids the REST stub hands out (account id@chat). */
    public static final String DOMAIN = "chat";

    private static XMPPServer server;
    private static String address;

    private ChatServer() {
    }

    public static synchronized String start() {
        if (server != null) {
            return address;
        }
        ChatDirectory directory = new ChatDirectory();
        LoopbackEndpoint endpoint = new LoopbackEndpoint(directory);
        OpenStorageProviderRegistry storage = new OpenStorageProviderRegistry();
        storage.add(directory);
        storage.add(new MemoryRosterManager());
        storage.add(new OfflineStore(DOMAIN));
        XMPPServer s = new XMPPServer(DOMAIN);
        s.setStorageProviderRegistry(storage);
        // Vysper builds its TLS context at start: here from an empty key store, as STARTTLS is never offered.
        s.setTLSCertificateInfo((InputStream) null, "");
        s.setSASLMechanisms(Collections.<SASLMechanism>singletonList(new TokenMechanism(directory)));
        s.addEndpoint(endpoint);
        try {
            s.start();
        } catch (Exception e) {
            throw new IllegalStateException("chat stub: cannot start", e);
        }
        s.addModule(new ChatIqModule(directory));
        server = s;
        address = InetAddress.getLoopbackAddress().getHostAddress() + ":" + endpoint.port();
        return address;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
            address = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }
}
