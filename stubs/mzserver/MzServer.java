/*
 * Server replacement (stubs/): the app's backend is not to be had, so this small server, written from the app's
 * requests and the keys its parse code reads, stands in for it. JDK com.sun.net.httpserver on 127.0.0.1, port 80
 * (HTTP) and 443 (HTTPS, self-signed certificate stubs/server.p12); it answers by path, whatever host the URL
 * names (stubs/hosts maps those hosts here). State is in memory (Db), seeded from seed.json.
 *
 * Start alone: see README ("Server replacement").
 */
package mzserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class MzServer {

	/**
	 * One URL path of the app's server (a path ending in "/" answers every path below it). Returns a JSONObject,
	 * JSONArray or String, sent as JSON text, or a byte[] (a picture), sent as it is.
	 */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	/** The areas whose static register() adds their endpoints. */
	private static final String[] AREAS = { "mzserver.Weibo", "mzserver.Profile", "mzserver.Shares", "mzserver.Messages",
			"mzserver.Accounts", "mzserver.Answers", "mzserver.Trials", "mzserver.Addresses", "mzserver.Categories",
			"mzserver.Questions", "mzserver.Pictures", "mzserver.Eggs", "mzserver.Store",
			"mzserver.QuestionDetail", "mzserver.Follows", "mzserver.Diaries", "mzserver.Products", "mzserver.Settings" };

	private static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<String, Endpoint>();
	private static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>();
	private static final String COOKIE = "MZSESSION";
	private static final String STOPPER = "mzserver.stop";

	private static HttpServer http;
	private static HttpsServer https;
	public static int httpPort = Integer.getInteger("mzserver.httpPort", 80);
	public static int httpsPort = Integer.getInteger("mzserver.httpsPort", 443);

	public static void on(String path, Endpoint endpoint) {
		ENDPOINTS.put(path, endpoint);
	}

	/** Starts the server (stopping one that another class loader of this JVM started) with fresh state. */
	public static synchronized void start() throws Exception {
		if (http == null) {
			Object old = System.getProperties().get(STOPPER);
			if (old instanceof Runnable) {
				((Runnable) old).run();
			}
			for (String area : AREAS) {
				Class.forName(area).getMethod("register").invoke(null);
			}
			http = bind(() -> HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50), httpPort);
			https = bind(() -> HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50), httpsPort);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", MzServer::serve);
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
			}
			System.getProperties().put(STOPPER, (Runnable) MzServer::stop);
		}
		reset();
	}

	/** Binds the port, waiting (up to five minutes) while another process, e.g. another test run, holds it. */
	private static <T extends HttpServer> T bind(Callable<T> create, int port) throws Exception {
		for (int tries = 0;; tries++) {
			try {
				return create.call();
			} catch (BindException e) {
				if (tries == 0) {
					System.err.println("mzserver: port " + port + " is in use, waiting for it");
				} else if (tries >= 600) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			http = null;
			https = null;
			System.getProperties().remove(STOPPER);
		}
	}

	/** Forgets every session and gives the state its seeded form. */
	public static void reset() throws Exception {
		SESSIONS.clear();
		Db.reset();
	}

	private static SSLContext sslContext() throws Exception {
		String file = System.getProperty("javax.net.ssl.trustStore", "stubs/server.p12");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		int status = 200;
		Object body;
		try {
			Request request = new Request(exchange);
			System.err.println("mzserver: " + request.method + " " + request.host + exchange.getRequestURI());
			Endpoint endpoint = ENDPOINTS.get(request.path);
			for (String prefix = request.path; endpoint == null && prefix.lastIndexOf('/') > 0;) {
				prefix = prefix.substring(0, prefix.lastIndexOf('/'));
				endpoint = ENDPOINTS.get(prefix + "/");
			}
			if (endpoint == null) {
				status = 404;
				body = "{\"status\":1,\"error\":\"no such path\"}";
			} else {
				Object result = endpoint.handle(request);
				body = result instanceof byte[] ? result : String.valueOf(result);
				if (request.newSession != null) {
					exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + request.newSession + "; Path=/");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = "{\"status\":1,\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
		}
		byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/jpeg"
				: ((String) body).startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** One request: its parameters (query, form or multipart fields), uploaded files and session. */
	public static class Request {
		public final String method;
		public final String host;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		private String session;
		private String newSession;

		Request(HttpExchange exchange) throws IOException {
			method = exchange.getRequestMethod();
			String hostHeader = exchange.getRequestHeaders().getFirst("Host");
			host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
			path = exchange.getRequestURI().getPath();
			parseForm(exchange.getRequestURI().getRawQuery());
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8));
			}
			String cookies = exchange.getRequestHeaders().getFirst("Cookie");
			if (cookies != null) {
				for (String cookie : cookies.split(";\\s*")) {
					if (cookie.startsWith(COOKIE + "=")) {
						session = cookie.substring(COOKIE.length() + 1);
					}
				}
			}
		}

		/** The parameter's value, or "" when the request has none. */
		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public int intParam(String name, int otherwise) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}

		/** The rows of page page= (from 1) of pagesize= rows (20 when absent), for the app's paged lists. */
		public <T> List<T> page(List<T> rows) {
			int size = intParam("pagesize", 20);
			return Db.page(rows, (Math.max(1, intParam("page", 1)) - 1) * size, size);
		}

		/** The uid the session signed in, or null. */
		public String uid() {
			return session == null ? null : SESSIONS.get(session);
		}

		/** The signed-in user's row, or null. */
		public JSONObject user() {
			String uid = uid();
			return uid == null ? null : Db.find("users", "uid", uid);
		}

		/** Signs the user in: a new session, whose cookie the response sets. */
		public void signIn(String uid) {
			newSession = UUID.randomUUID().toString();
			session = newSession;
			SESSIONS.put(newSession, uid);
		}

		public void signOut() {
			if (session != null) {
				SESSIONS.remove(session);
			}
		}

		private void parseForm(String form) throws IOException {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + boundary)) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String headers = part.substring(0, split);
				String content = part.substring(split + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (headers.contains("filename=")) {
					files.put(name, bytes);
				} else {
					params.put(name, new String(bytes, StandardCharsets.UTF_8));
				}
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The time now as the app's server writes a row's "time": "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** {"status":0} (the app's success) with the given keys and values after it. */
	public static JSONObject ok(Object... keysAndValues) throws Exception {
		JSONObject json = new JSONObject().put("status", 0);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			json.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return json;
	}

	/** {"status":1,"error":message} (the app's failure, whose error text it shows). */
	public static JSONObject error(String message) throws Exception {
		return new JSONObject().put("status", 1).put("error", message);
	}

	/** A JSON array of copies of the rows. */
	public static JSONArray list(Iterable<JSONObject> rows) throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject row : rows) {
			array.put(new JSONObject(row.toString()));
		}
		return array;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.err.println("mzserver: listening on 127.0.0.1:" + httpPort + " and :" + httpsPort + " (HTTPS)");
		Thread.currentThread().join();
	}
}
