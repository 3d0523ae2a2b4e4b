/*
 * Stand-in for the remote services the app and its libraries call and that cannot be reached from
 * this machine: the HCNX tracker (HTTP for dev/recette, HTTPS for production), the ad provider and
 * its image, the photo upload service, and the SelveLor conversion API (HTTPS). Loopback only; each
 * answer is made from stubs/server/stub-servers.properties and from what the request carries.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.conscrypt.OpenSSLProvider;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The loopback stand-in servers, set up by stubs/server/stub-servers.properties (another file can be
 * named with -Dstubs.server.settings=path).
 * <ul>
 * <li>{@link #start()} starts every listener once per JVM and returns the running instance; later
 * calls return it again. Robolectric loads this class once per sandbox, so the running state is kept
 * in a system-properties entry made only of JDK types, shared by every copy of the class.</li>
 * <li>{@link #stop()} closes every listener.</li>
 * <li>{@link #trackerFrames()}: strXML of each HCNX_STAT_REQUEST / HCNX_SET_PROFILE frame accepted.</li>
 * <li>{@link #uploads()}: the photo files kept by the upload service (upload.dir).</li>
 * <li>{@link #conversions()}: path and query of each accepted conversion request.</li>
 * <li>{@link #setting(String)} / {@link #set(String, String)} read or change a setting of the
 * running servers, e.g. {@code set("tracker.priority", "30")}, or {@code set("ads.55.endDays", "-2")}
 * for an expired ad.</li>
 * <li>{@link #main(String[])} starts them and keeps running.</li>
 * </ul>
 * The HTTPS listeners need the keystore made by build/prepare.sh (tls.keystore).
 */
public final class StubServers {

	private static final String STATE = "stubs.server.StubServers.state";
	private static final String OK = "ok";

	private final Map<String, Object> state;

	private StubServers(Map<String, Object> state) {
		this.state = state;
	}

	@SuppressWarnings("unchecked")
	public static StubServers start() throws IOException {
		Properties system = System.getProperties();
		synchronized (system) {
			Object running = system.get(STATE);
			if (running != null)
				return new StubServers((Map<String, Object>) running);
			Properties settings = new Properties();
			try (Reader in = Files.newBufferedReader(Path.of(System.getProperty("stubs.server.settings",
					"stubs/server/stub-servers.properties")), StandardCharsets.UTF_8)) {
				settings.load(in);
			}
			Map<String, Object> state = new ConcurrentHashMap<>();
			state.put("settings", settings);
			state.put("frames", new CopyOnWriteArrayList<String>());
			state.put("uploads", new CopyOnWriteArrayList<String>());
			state.put("conversions", new CopyOnWriteArrayList<String>());
			List<HttpServer> servers = new CopyOnWriteArrayList<>();
			state.put("servers", servers);
			StubServers s = new StubServers(state);
			try {
				SSLContext tls = s.tls();
				s.listen(servers, null, "tracker.http.port", s.need("tracker.path"), true, s::tracker);
				s.listen(servers, tls, "tracker.https.port", s.need("tracker.path"), true, s::tracker);
				s.listen(servers, null, "ads.port", s.need("ads.path"), false, s::ads);
				s.listen(servers, null, "upload.port", s.need("upload.path"), true, s::upload);
				s.listen(servers, tls, "conversion.port", "/", false, s::conversion);
			} catch (IOException | GeneralSecurityException | RuntimeException e) {
				servers.forEach(server -> server.stop(0));
				throw new IOException("stub servers not started: " + e, e);
			}
			system.put(STATE, state);
			return s;
		}
	}

	public void stop() {
		synchronized (System.getProperties()) {
			servers().forEach(server -> server.stop(0));
			System.getProperties().remove(STATE);
		}
	}

	public List<String> trackerFrames() {
		return List.copyOf(list("frames"));
	}

	public List<File> uploads() {
		List<File> files = new ArrayList<>();
		list("uploads").forEach(name -> files.add(new File(name)));
		return files;
	}

	public List<String> conversions() {
		return List.copyOf(list("conversions"));
	}

	public String setting(String key) {
		return settings().getProperty(key);
	}

	public void set(String key, String value) {
		settings().setProperty(key, value);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub servers running on 127.0.0.1");
		Thread.currentThread().join();
	}

	// ---- HCNX tracker -------------------------------------------------------------------------

	private void tracker(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			send(ex, 405, "text/plain", "POST only");
			return;
		}
		Map<String, String> form = form(ex, need("tracker.charset"));
		String xml = form.get("strXML");
		String root = rootOf(xml);
		String code = need("tracker.invalid.code"), label = need("tracker.invalid.label");
		if (!need("tracker.login").equals(form.get("strLogin")) || !need("tracker.pass").equals(form.get("strPass"))) {
			code = need("tracker.refused.code");
			label = need("tracker.refused.label");
		} else if (form.get("strIdLangue") == null || root == null) {
			root = null;
		} else if ("GET_PRIORITY".equals(root)) {
			code = need("tracker.priority");
			label = OK;
		} else if ("HCNX_STAT_REQUEST".equals(root) || "HCNX_SET_PROFILE".equals(root)) {
			list("frames").add(xml);
			code = "-1";
			label = OK;
		}
		String name = root != null ? root : "HCNX_ERROR";
		send(ex, 200, "text/xml; charset=UTF-8",
				"<" + name + "><CODE>" + code + "</CODE><LABEL>" + label + "</LABEL></" + name + ">");
	}

	/** Name of the root element, or null when the frame is missing or not well-formed XML. */
	private static String rootOf(String xml) {
		if (xml == null)
			return null;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(new InputSource(new StringReader(xml))).getDocumentElement().getTagName();
		} catch (Exception e) {
			return null;
		}
	}

	// ---- ad provider --------------------------------------------------------------------------

	private void ads(HttpExchange ex) throws IOException {
		String base = need("ads.path");
		String[] p = ex.getRequestURI().getPath().substring(base.length()).split("/");
		if (p.length == 5 && "appId".equals(p[1]) && "format".equals(p[3])) {
			JsonObject answer = new JsonObject();
			if (known(p[2]) && need("ads.format").equals(p[4])) {
				String id = p[2];
				String host = ex.getRequestHeaders().getFirst("Host");
				JsonObject splash = new JsonObject();
				splash.addProperty("type", "splash");
				splash.addProperty("img", "http://" + host + base + "/img/" + id + ".png");
				splash.addProperty("target", need("ads." + id + ".target"));
				splash.addProperty("duration", Integer.parseInt(need("ads." + id + ".duration")));
				splash.addProperty("startDate", LocalDate.now().plusDays(Long.parseLong(need("ads." + id + ".startDays"))).toString());
				splash.addProperty("endDate", LocalDate.now().plusDays(Long.parseLong(need("ads." + id + ".endDays"))).toString());
				JsonArray ads = new JsonArray();
				ads.add(splash);
				answer.addProperty("statusCode", 0);
				answer.add("ads", ads);
			} else {
				answer.addProperty("statusCode", Integer.parseInt(need("ads.unknown.statusCode")));
				answer.addProperty("message", need("ads.unknown.message") + " " + p[2]);
			}
			JsonObject entry = new JsonObject();
			entry.add("answer", answer);
			JsonArray body = new JsonArray();
			body.add(entry);
			send(ex, 200, "application/json; charset=UTF-8", body.toString());
		} else if (p.length == 3 && "img".equals(p[1]) && p[2].endsWith(".png") && known(p[2].replace(".png", ""))) {
			String id = p[2].replace(".png", "");
			String[] size = need("ads." + id + ".size").split("x");
			BufferedImage img = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
			int rgb = Color.decode(need("ads." + id + ".color")).getRGB();
			for (int y = 0; y < img.getHeight(); y++)
				for (int x = 0; x < img.getWidth(); x++)
					img.setRGB(x, y, rgb);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			send(ex, 200, "image/png", png.toByteArray());
		} else {
			send(ex, 404, "text/plain", "unknown ad resource");
		}
	}

	private boolean known(String appId) {
		return Arrays.asList(need("ads.apps").split(",")).contains(appId);
	}

	// ---- photo upload -------------------------------------------------------------------------

	private void upload(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			send(ex, 405, "text/plain", "POST only");
			return;
		}
		Map<String, String> form = form(ex, need("upload.charset"));
		if (!need("upload.login").equals(form.get("strLogin")) || !need("upload.pass").equals(form.get("strPass"))) {
			sendUpload(ex, 403, need("upload.refused.code"), need("upload.refused.label"), null);
			return;
		}
		byte[] photo;
		String format = null;
		try {
			JsonObject image = JsonParser.parseString(form.get("strJSON")).getAsJsonObject().getAsJsonObject("SET_IMAGE");
			photo = Base64.getMimeDecoder().decode(image.get("PHOTO").getAsString());
			try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(photo))) {
				Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
				if (readers.hasNext())
					format = readers.next().getFormatName().toLowerCase();
			}
		} catch (RuntimeException e) {
			photo = null;
		}
		if (photo == null || format == null || form.get("strIdLangue") == null) {
			sendUpload(ex, 400, need("upload.invalid.code"), need("upload.invalid.label"), null);
			return;
		}
		List<String> uploads = list("uploads");
		File dir = new File(need("upload.dir"));
		Files.createDirectories(dir.toPath());
		File file = new File(dir, "photo-" + System.currentTimeMillis() + "-" + (uploads.size() + 1) + "." + format);
		Files.write(file.toPath(), photo);
		uploads.add(file.getPath());
		sendUpload(ex, 200, "-1", OK, file.getName());
	}

	private static void sendUpload(HttpExchange ex, int status, String code, String label, String file) throws IOException {
		JsonObject reply = new JsonObject();
		reply.addProperty("CODE", Integer.parseInt(code));
		reply.addProperty("LABEL", label);
		if (file != null)
			reply.addProperty("FILE", file);
		JsonObject body = new JsonObject();
		body.add("SET_IMAGE", reply);
		send(ex, status, "application/json; charset=UTF-8", body.toString());
	}

	// ---- conversion API -----------------------------------------------------------------------

	private void conversion(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		Map<String, String> q = decode(query, "UTF-8");
		String amount = q.get("amount");
		if (!"GET".equals(ex.getRequestMethod()) || !path.matches("/.+\\.json") || blank(q.get("slot"))
				|| blank(q.get("emei")) || (amount != null && !number(amount))
				|| (q.containsKey("orderid") && blank(q.get("orderid")))) {
			send(ex, 400, "text/plain", "malformed conversion request");
			return;
		}
		JsonObject body = new JsonObject(), inner = new JsonObject();
		if (Arrays.asList(need("conversion.slots").split(",")).contains(q.get("slot"))) {
			list("conversions").add(path + "?" + query);
			inner.addProperty("successful", true);
			body.add("data", inner);
		} else {
			inner.addProperty("type", need("conversion.unknown.type"));
			inner.addProperty("message", need("conversion.unknown.message") + ": " + q.get("slot"));
			body.add("error", inner);
		}
		send(ex, 200, "application/json; charset=UTF-8", body.toString());
	}

	// ---- common -------------------------------------------------------------------------------

	/** Serves path (only path itself when exact, else its sub-paths too) with handler; 500 when the handler fails. */
	private void listen(List<HttpServer> servers, SSLContext tls, String portKey, String path, boolean exact,
			HttpHandler handler) throws IOException {
		InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(need(portKey)));
		HttpServer server;
		if (tls == null) {
			server = HttpServer.create(at, 0);
		} else {
			HttpsServer https = HttpsServer.create(at, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			server = https;
		}
		server.createContext(path, ex -> {
			String asked = ex.getRequestURI().getPath();
			try {
				if (asked.equals(path) || !exact && asked.startsWith(path.endsWith("/") ? path : path + "/"))
					handler.handle(ex);
				else
					send(ex, 404, "text/plain", "not found");
			} catch (RuntimeException e) {
				send(ex, 500, "text/plain", String.valueOf(e));
			} finally {
				ex.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-" + portKey);
			t.setDaemon(true);
			return t;
		}));
		server.start();
		servers.add(server);
	}

	/**
	 * Server TLS context from the keystore made by build/prepare.sh, run by Conscrypt (the provider
	 * Robolectric puts first, as on a device). The JDK's own TLS stops working in a JVM where
	 * Robolectric has put Conscrypt first (Conscrypt's EC parameters refuse the binary-field curves the
	 * JDK's tables list), even for a server started before that.
	 */
	private SSLContext tls() throws IOException, GeneralSecurityException {
		Provider conscrypt = Security.getProvider("Conscrypt");
		if (conscrypt == null)
			conscrypt = new OpenSSLProvider();
		char[] password = need("tls.password").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
		try (InputStream in = Files.newInputStream(Path.of(need("tls.keystore")))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX", conscrypt);
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS", conscrypt);
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static Map<String, String> form(HttpExchange ex, String defaultCharset) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int at = type.toLowerCase().indexOf("charset=");
		String charset = at < 0 ? defaultCharset : type.substring(at + 8).split(";")[0].trim();
		return decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), charset);
	}

	private static Map<String, String> decode(String encoded, String charset) {
		Map<String, String> fields = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), Charset.forName(charset)),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), Charset.forName(charset)));
			}
		}
		return fields;
	}

	private static boolean number(String s) {
		try {
			Float.parseFloat(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private String need(String key) {
		String value = setting(key);
		if (value == null)
			throw new IllegalStateException("missing setting " + key);
		return value;
	}

	private Properties settings() {
		return (Properties) state.get("settings");
	}

	@SuppressWarnings("unchecked")
	private List<String> list(String name) {
		return (List<String>) state.get(name);
	}

	@SuppressWarnings("unchecked")
	private List<HttpServer> servers() {
		return (List<HttpServer>) state.get("servers");
	}
}
