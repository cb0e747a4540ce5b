// Part of the stand-in for the app's XMPP chat server (stubs.chat.ChatServer): Vysper's TCP
// endpoint (MINA) bound to a free loopback port. There is no certificate here, so each session
// starts past the TLS step: the first stream features offer the SASL mechanisms and no STARTTLS,
// and a client whose security mode is "ifpossible" goes on without TLS. A chat message to a user
// who blocked its sender is dropped here.
package stubs.chat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.MinaBackedSessionContext;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.stanza.Stanza;

final class LoopbackEndpoint implements Endpoint {
    private final ChatDirectory directory;
    private ServerRuntimeContext context;
    private NioSocketAcceptor acceptor;

    LoopbackEndpoint(ChatDirectory directory) {
        this.directory = directory;
    }

    @Override
    public void setServerRuntimeContext(ServerRuntimeContext context) {
        this.context = context;
    }

    @Override
    public void start() throws IOException {
        acceptor = new NioSocketAcceptor();
        DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
        chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
        acceptor.setFilterChainBuilder(chain);
        Handler handler = new Handler();
        handler.setServerRuntimeContext(context);
        acceptor.setHandler(handler);
        acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    int port() {
        return acceptor.getLocalAddress().getPort();
    }

    @Override
    public void stop() {
        acceptor.unbind();
        acceptor.dispose();
    }

    private final class Handler extends XmppIoHandlerAdapter {
        @Override
        public void sessionCreated(IoSession session) throws Exception {
            super.sessionCreated(session);
            SessionStateHolder state = (SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER);
            session.setAttribute(ATTRIBUTE_VYSPER_SESSION, new OrderedSessionContext(context, state, session));
            state.setState(SessionState.ENCRYPTED);
        }

        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            if (message instanceof Stanza && isBlocked(session, (Stanza) message)) {
                return;
            }
            super.messageReceived(session, message);
        }

        private boolean isBlocked(IoSession session, Stanza stanza) {
            SessionContext sender = (SessionContext) session.getAttribute(ATTRIBUTE_VYSPER_SESSION);
            if (!"message".equals(stanza.getName()) || stanza.getTo() == null || sender == null || sender.getInitiatingEntity() == null) {
                return false;
            }
            return directory.isBlocked(stanza.getTo().getBareJID().getFullQualifiedName(),
                    sender.getInitiatingEntity().getBareJID().getFullQualifiedName());
        }
    }

    /**
     * Vysper answers each stanza on a thread of its own pool and marks a stream's opening element
     * written only after handing it to MINA, so an answer to the client's next stanza, written
     * meanwhile on another thread, could go out with a second XML prolog, which the client's parser
     * refuses. Writes to a session here take turns.
     */
    private static final class OrderedSessionContext extends MinaBackedSessionContext {
        OrderedSessionContext(ServerRuntimeContext context, SessionStateHolder state, IoSession session) {
            super(context, state, session);
        }

        @Override
        public synchronized void write(Stanza stanza) {
            super.write(stanza);
        }

        @Override
        public synchronized void setIsReopeningXMLStream() {
            super.setIsReopeningXMLStream();
        }
    }
}
