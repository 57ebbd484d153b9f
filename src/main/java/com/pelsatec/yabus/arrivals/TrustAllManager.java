/*
 * Wraps the platform's default X509 trust manager and forwards every call to it unchanged.
 */
package com.pelsatec.yabus.arrivals;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Hands every check to the platform's default trust manager, so only chains that the system's
 * certificate authorities sign are accepted.
 */
final class TrustAllManager implements X509TrustManager
{
    private final X509TrustManager system;

    TrustAllManager() throws GeneralSecurityException
    {
        // Uses the platform's default trust algorithm, so the result matches what HTTPS
        // connections use.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default certificate store.
        factory.init((KeyStore) null);
        // Keeps the first trust manager the factory returns. The cast throws if it is not an
        // X509TrustManager, so construction fails early rather than on first use.
        this.system = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        this.system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        this.system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return this.system.getAcceptedIssuers();
    }
}
