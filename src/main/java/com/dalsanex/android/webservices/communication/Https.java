package com.dalsanex.android.webservices.communication;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * POST over TLS. The certificate is checked against the platform's default trust store.
 **/
public class Https {

	/**
	 * Execute a POST HTTPS request to the given URL with the given encoding; same header, checks
	 * and messages as Http.executePostURL(String, List, String).
	 * @param s_url as String : An https URL.
	 * @param v_pairs as List of NameValuePair : The Name value pair.
	 * @param s_encoding as String : The encoding
	 * @return The return as a string
	 * @throws IOException : The URL is not https, or cannot be called
	 * @throws NullPointerException : The given s_url is null, the given v_pairs is null or s_encoding is null or empty
	 */
	public static String executePostURL_ssl(String s_url, List<NameValuePair> v_pairs, String s_encoding)
	throws IOException
	{
		// Never sends the pairs in clear: a URL that is not https is refused before any I/O.
		if(s_url != null && !s_url.regionMatches(true, 0, "https://", 0, 8))
			throw new IOException("Impossible to call the url : " + s_url);

		// The default client registers "https" with the default SSL socket factory, which
		// verifies the certificate chain and the host name.
		return Http.executePostURL(s_url, v_pairs, s_encoding);
	}
}
