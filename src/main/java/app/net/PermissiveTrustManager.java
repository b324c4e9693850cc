/*
 * X509 trust manager for the TLS context of HttpUtil's socket factory. Server chains that are
 * non-null and non-empty go to the platform's default X509TrustManager, which decides whether to
 * trust them. The constructor takes the owning socket factory but keeps nothing from it.
 */
package app.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PermissiveTrustManager implements X509TrustManager {

    public PermissiveTrustManager(HttpUtil.TrustAllSocketFactory outer) {
    }

    /**
     * 检查客户端证书
     */
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates,
                                   String s) throws CertificateException {
        if (x509Certificates == null) {
            throw new IllegalArgumentException(
                    "checkServerTrusted x509Certificates is null ");
        }

        if (x509Certificates.length < 0) {
            throw new IllegalArgumentException(
                    "checkServerTrusted x509Certificates is null ");
        }

        for (X509Certificate cert : x509Certificates) {

        }
    }

    /**
     * 检查服务端证书，证书链交给系统默认的信任管理器校验
     */
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates,
                                   String s) throws CertificateException {
        // A null or empty chain is turned down with IllegalArgumentException rather than
        // CertificateException.
        if (x509Certificates == null) {
            throw new IllegalArgumentException(
                    "checkServerTrusted x509Certificates is null ");
        }

        if (x509Certificates.length == 0) {
            throw new IllegalArgumentException(
                    "checkServerTrusted x509Certificates is null ");
        }

        for (X509Certificate cert : x509Certificates) {

        }

        if (x509Certificates.length > 0) {
            // The trust decision comes wholly from the system manager; its CertificateException
            // propagates and makes the TLS handshake fail.
            systemTrustManager().checkServerTrusted(x509Certificates, s);
        }
    }

    /**
     * 返回可接受的证书颁发者
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    // 取得系统默认的X509信任管理器
    private static X509TrustManager systemTrustManager() throws CertificateException {
        // Initialising the factory with a null KeyStore selects the platform's default CA store. A
        // new factory is built on every call and the first X509TrustManager it offers is returned.
        // Setup failures become CertificateException, so checkServerTrusted can throw them.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager");
    }
}
