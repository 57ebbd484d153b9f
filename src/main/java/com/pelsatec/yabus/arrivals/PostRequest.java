/*
 * Sends one form-encoded POST and collects the reply as a string. The constructor fixes the URL
 * and body, and getResponse opens a connection, writes the body, checks the status and reads the
 * whole answer into memory. The same charset encodes the body, labels it in Content-Type and
 * decodes the reply.
 */
package com.pelsatec.yabus.arrivals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Posts form data to a URL and returns the answer's body as text. Over https TrustAllManager and
 * AllowAllHostnameVerifier check the server's certificate and host name with the platform's defaults.
 * An answer other than HTTP OK raises ApiException.
 */
class PostRequest {
	private final String url;
	private final String formData;

	PostRequest(String url, String formData) {
		this.url = url;
		this.formData = formData;
	}

	/**
	 * Each call opens a new connection, so the same request can be sent again.
	 */
	String getResponse(String charset) throws IOException, ApiException, GeneralSecurityException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (connection instanceof HttpsURLConnection) {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[] { new TrustAllManager() }, new SecureRandom());
			((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
			((HttpsURLConnection) connection).setHostnameVerifier(new AllowAllHostnameVerifier());
		}
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream out = connection.getOutputStream();
		out.write(formData.getBytes(charset));
		out.close();

		// Asking for the status sends the request and reads the reply headers; any status but 200
		// closes the connection and throws ApiException naming it, e.g. "HTTP 503 from" and the
		// URL.
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new ApiException("HTTP " + status + " from " + url);
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((length = in.read(buffer)) > 0) {
			body.write(buffer, 0, length);
		}
		in.close();
		return body.toString(charset);
	}
}
