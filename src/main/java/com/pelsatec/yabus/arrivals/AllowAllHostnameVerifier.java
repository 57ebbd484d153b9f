/*
 * Delegates every hostname check to the platform's default HTTPS hostname verifier, so the result
 * is exactly what that verifier returns.
 */
package com.pelsatec.yabus.arrivals;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier
{
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        // The platform's default verifier: the certificate must be issued for this host.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
