// Backend stand-in (stubs/server): the HTTP and HTTPS server and the request routing.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/*
 * Stands in for the app's backend (a PHP-style server: /index.php?m=app&c=<controller>&a=<action>) on 127.0.0.1,
 * port 80 (HTTP) and 443 (HTTPS). Run from the project root: it reads stubs/server/seed.json and keystore.jks.
 * A request with m=app&c=C&a=A runs the public static Resp A(Req) of class server.Api_C or of a class server.Api_C__PART
 * (m=content: server.Content_C...), so a new controller, or more actions of one, is a new file. Media serves other paths.
 *
 * Key pair and trust store (in stubs/server):
 *   keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 -dname CN=app.example
 *     -ext SAN=dns:<each host name in stubs/hosts, comma-separated>
 *     -storetype JKS -keystore keystore.jks -storepass changeit -keypass changeit
 *   keytool -exportcert -alias server -keystore keystore.jks -storepass changeit -file server.crt
 *   keytool -importcert -noprompt -alias server -file server.crt -storetype JKS -keystore truststore.jks -storepass changeit
 */
public final class StubServer {
	private static boolean started, verbose;

	public static synchronized void start() throws Exception {
		if (started)
			return;
		System.setProperty("java.awt.headless", "true");
		Store.seed("users"); // reads the seed now
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			if (!standInRunning())
				throw e;
			started = true;
			return;
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", StubServer::handle);
			s.start();
		}
		started = true;
	}

	public static void main(String[] args) throws Exception {
		verbose = true;
		start();
		System.out.println("server stand-in on 127.0.0.1:80 and :443");
	}

	private static boolean standInRunning() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/").openConnection();
			c.setConnectTimeout(2000);
			c.setReadTimeout(2000);
			return "StubServer".equals(c.getHeaderField("Server"));
		} catch (IOException e) {
			return false;
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream("stubs/server/keystore.jks")) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		// Sets up the JDK's TLS tables now: started from a test class's @BeforeClass, the first handshake would otherwise
		// set them up inside a test, after Robolectric has put Conscrypt first, whose EC parameters break them for good.
		ctx.createSSLEngine();
		return ctx;
	}

	private static void handle(HttpExchange ex) throws IOException {
		Resp resp;
		try {
			Req r = new Req(ex);
			if (verbose)
				System.out.println(r.method + " " + r.host + ex.getRequestURI());
			synchronized (Store.class) {
				resp = route(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resp = Resp.json(500, Resp.map("errno", "500", "msg", String.valueOf(e)));
		}
		ex.getResponseHeaders().set("Server", "StubServer");
		ex.getResponseHeaders().set("Content-Type", resp.type);
		for (String c : resp.cookies)
			ex.getResponseHeaders().add("Set-Cookie", c);
		ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(resp.body);
		}
	}

	static Resp route(Req r) throws Exception {
		if (!r.path.equals("/") && !r.path.equals("/index.php"))
			return Media.get(r.path);
		String m = r.get("m"), c = r.get("c"), a = r.get("a");
		if (!m.matches("\\w+") || !c.matches("\\w+") || !a.matches("\\w+"))
			return Resp.notFound("缺少参数 m, c, a");
		String prefix = (m.equals("app") ? "Api" : Character.toUpperCase(m.charAt(0)) + m.substring(1)) + "_" + c;
		Method action = null;
		for (String name : new File(StubServer.class.getResource("StubServer.class").toURI()).getParentFile().list())
			if (name.equals(prefix + ".class") || name.startsWith(prefix + "__") && name.endsWith(".class") && !name.contains("$"))
				for (Method x : Class.forName("server." + name.substring(0, name.length() - 6)).getMethods())
					if (x.getName().equals(a) && Modifier.isStatic(x.getModifiers()) && x.getReturnType() == Resp.class
							&& Arrays.equals(x.getParameterTypes(), new Class<?>[] { Req.class }))
						action = x;
		if (action == null)
			return Resp.notFound("没有这个接口: " + m + "/" + c + "/" + a);
		try {
			return (Resp) action.invoke(null, r);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}
}
