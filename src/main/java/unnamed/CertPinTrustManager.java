package unnamed;

import com.evmevo.android.lib.chat.service.ChatService;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

/**
 * Checks the chat server's chain against the platform's trusted authorities and remembers
 * whether the last chain passed; the wrapped hostname verifier accepts a host only after a
 * passed chain and when the wrapped verifier accepts it too.
 */
public class CertPinTrustManager implements X509TrustManager {

    private final ChatService service;
    private final X509TrustManager platform;
    private volatile boolean chainTrusted;

    public CertPinTrustManager(ChatService service) {
        this.service = service;
        this.platform = SslTrustManager.platformTrustManager();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        chainTrusted = false;
        try {
            platform.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            service.getLogger().logError("CertPinTrustManager", e);
            throw e;
        }
        chainTrusted = true;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }

    public HostnameVerifier wrapHostnameVerifier(final HostnameVerifier verifier) {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return chainTrusted && verifier.verify(hostname, session);
            }
        };
    }
}
