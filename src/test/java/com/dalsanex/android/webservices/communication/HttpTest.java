package com.dalsanex.android.webservices.communication;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Build;

import com.dalsanex.instarct.advert.HttpGetRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The HTTP helpers of both packages, Https and HttpGetRequest, against a loopback echo of what they send. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HttpTest {

	private final AtomicInteger requests = new AtomicInteger();
	private final List<NameValuePair> form = new ArrayList<>(List.of(new BasicNameValuePair("strIdLangue", "fr")));
	private HttpServer echo;
	private String url;

	@Before
	public void setUp() throws IOException {
		// answers "<path?query>|<User-Agent>|<body>"
		echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		echo.createContext("/", ex -> {
			requests.incrementAndGet();
			byte[] body = (ex.getRequestURI() + "|" + ex.getRequestHeaders().getFirst("User-Agent") + "|"
					+ new String(ex.getRequestBody().readAllBytes(), ISO_8859_1)).getBytes(ISO_8859_1);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		echo.start();
		url = "http://localhost:" + echo.getAddress().getPort() + "/echo";
	}

	@After
	public void tearDown() {
		echo.stop(0);
	}

	@Test
	public void getUserAgentListsOnlyTheGivenFields() throws IOException {
		String expected = "/echo|OS_TYPE:Android, DEVICE:d1, MODEL:m1, API_LEVEL:8|";
		assertEquals(expected, Http.executeGetURL(url, "UTF-8", "d1", null, "", "m1", null, "", "8"));
		assertEquals(expected, com.dalsanex.android.high_tracker.webservices.communication.Http
				.executeGetURL(url, "UTF-8", "d1", null, "", "m1", null, "", "8"));
		assertEquals("/echo|OS_TYPE:Android|", Http.executeGetURL(url));
	}

	@Test
	public void postSendsTheDeviceAndTheForm() throws IOException {
		String expected = "/echo|DEVICE:" + Build.DEVICE + ", MODEL:" + Build.MODEL + ", PRODUCT:" + Build.PRODUCT
				+ ", OS:" + System.getProperty("os.version") + ", API_LEVEL:" + Build.VERSION.SDK + "("
				+ Build.VERSION.INCREMENTAL + ")|strIdLangue=fr";
		assertEquals(expected, Http.executePostURL(url, form));
		assertEquals(expected, com.dalsanex.android.high_tracker.webservices.communication.Http.executePostURL(url, form, "UTF-8"));
	}

	@Test
	public void nullArgumentsAreNamed() {
		assertEquals("Parameter 'url' is null",
				assertThrows(NullPointerException.class, () -> Http.executePostURL(null, form)).getMessage());
		assertEquals("Parameter 'nameValuePairs' is null",
				assertThrows(NullPointerException.class, () -> Http.executePostURL(url, null, "UTF-8")).getMessage());
		assertEquals("Parameters 'url' and 'nameValuePairs' are null", assertThrows(NullPointerException.class,
				() -> com.dalsanex.android.high_tracker.webservices.communication.Http.executePostURL(null, null)).getMessage());
		assertEquals("Parameter 'url' is null", assertThrows(NullPointerException.class,
				() -> com.dalsanex.android.high_tracker.webservices.communication.Http.executeGetURL(null)).getMessage());
	}

	@Test
	public void unreachableServerGivesTheDocumentedIOException() {
		echo.stop(0);
		assertEquals("Impossible to call the url : " + url,
				assertThrows(IOException.class, () -> Http.executePostURL(url, form)).getMessage());
		assertEquals("Probleme lors de l'execution de l'URL", assertThrows(IOException.class,
				() -> com.dalsanex.android.high_tracker.webservices.communication.Http.executeGetURL(url)).getMessage());
	}

	@Test
	public void httpsSendsNothingToAPlainHttpUrl() {
		assertThrows(IOException.class, () -> Https.executePostURL_ssl(url, form, "UTF-8"));
		assertEquals(0, requests.get());
	}

	/** sendRequest gives the body, and null when a later call fails (it used to give the earlier body). */
	@Test
	public void getRequestGivesTheBodyThenNullWhenTheServerIsGone() {
		HttpGetRequest get = new HttpGetRequest(url);
		get.addParam("appId", "55");
		assertEquals("/echo?appId=55|", get.sendRequest().substring(0, 15));
		echo.stop(0);
		assertNull(get.sendRequest());
	}
}
