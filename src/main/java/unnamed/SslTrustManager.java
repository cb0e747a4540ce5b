/*
 * Wraps the platform's default X.509 trust manager, looked up once at construction, and hands
 * every check and the issuer list to it. The one addition is on the server check, where a chain
 * the platform rejects is logged through the chat service before the same exception is rethrown.
 */
package unnamed;

import com.evmevo.android.lib.chat.service.ChatService;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the chat server's certificate chain when the platform's trusted authorities do; a
 * refused chain is logged to the service's chat logger.
 */
public class SslTrustManager implements X509TrustManager {

    private final ChatService service;
    private final X509TrustManager platform;

    public SslTrustManager(ChatService service) {
        this.service = service;
        this.platform = platformTrustManager();
    }

    static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted CA store.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the factory offers no X509TrustManager; this, like a lookup failure,
        // becomes an unchecked IllegalStateException, so the constructor throws.
        throw new IllegalStateException("no X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            platform.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            service.getLogger().logError("SslTrustManager", e);
            // Rethrowing keeps the rejection in force; returning normally would mark the chain as
            // trusted.
            throw e;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
