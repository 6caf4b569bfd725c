/*
 * Stand-in for a CAS server (a sign-in service, not rebuilt): a JDK HttpServer on a loopback port
 * that speaks just enough of the CAS 2.0 protocol for the CAS mode. Start it with
 *   java -cp target/classes casserver.CasServer 8081
 * /cas/login shows a form for a user name (no password) and redirects to the service with a fresh
 * ticket; /cas/serviceValidate answers success for a ticket it issued, once, and failure
 * otherwise; /cas/logout posts a logoutRequest for each ticket of the signed-in browser to its
 * service.
 */
package casserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CasServer implements HttpHandler {
	private static final String TGC = "CASTGC";

	private final AtomicInteger counter = new AtomicInteger();
	/** ticket -> {user, service}, until validated */
	private final Map<String, String[]> unvalidated = new ConcurrentHashMap<String, String[]>();
	/** granting cookie -> user */
	private final Map<String, String> signedIn = new ConcurrentHashMap<String, String>();
	/** granting cookie -> its tickets, each {ticket, service} */
	private final Map<String, List<String[]>> issued = new ConcurrentHashMap<String, List<String[]>>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/cas", new CasServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
		System.out.println("CAS stand-in on http://localhost:" + (args.length > 0 ? args[0] : "8081") + "/cas");
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		if (path.endsWith("/login")) {
			login(exchange, params);
		} else if (path.endsWith("/serviceValidate")) {
			String[] grant = unvalidated.remove(String.valueOf(params.get("ticket")));
			// A ticket issued for another service also gets INVALID_TICKET here, where the CAS
			// protocol answers INVALID_SERVICE. The ticket is spent either way, because the lookup
			// above removes it.
			if (grant != null && grant[1].equals(params.get("service"))) {
				send(exchange, 200, "<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp'><cas:authenticationSuccess><cas:user>"
						+ grant[0] + "</cas:user></cas:authenticationSuccess></cas:serviceResponse>");
			} else {
				send(exchange, 200, "<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp'><cas:authenticationFailure code='INVALID_TICKET'>ticket "
						+ params.get("ticket") + " not recognized</cas:authenticationFailure></cas:serviceResponse>");
			}
		} else if (path.endsWith("/logout")) {
			String tgc = cookie(exchange);
			List<String[]> tickets = tgc == null ? null : issued.remove(tgc);
			if (tgc != null) {
				signedIn.remove(tgc);
			}
			if (tickets != null) {
				for (String[] ticket : tickets) {
					postLogoutRequest(ticket[0], ticket[1]);
				}
			}
			send(exchange, 200, "<html><body>Signed out.</body></html>");
		} else {
			send(exchange, 404, "not found");
		}
	}

	private void login(HttpExchange exchange, Map<String, String> params) throws IOException {
		String service = params.get("service");
		String tgc = cookie(exchange);
		String user = params.get("username");
		// The renew and gateway parameters are ignored, so a signed-in browser always gets a
		// ticket without a form. In the CAS protocol, renew makes the server ask for credentials
		// again.
		if (user == null && tgc != null) {
			user = signedIn.get(tgc);
		}
		if (user == null || service == null) {
			send(exchange, 200, "<html><body><form method='get' action='login'>User name: <input name='username'/>"
					+ "<input type='hidden' name='service' value='" + (service == null ? "" : service.replace("'", "&#39;"))
					+ "'/><input type='submit' value='Sign in'/></form></body></html>");
			return;
		}
		if (tgc == null || !signedIn.containsKey(tgc)) {
			tgc = "TGT-" + UUID.randomUUID();
			signedIn.put(tgc, user);
			issued.put(tgc, new ArrayList<String[]>());
			exchange.getResponseHeaders().add("Set-Cookie", TGC + "=" + tgc + "; Path=/cas");
		}
		String ticket = "ST-" + counter.incrementAndGet() + "-" + UUID.randomUUID();
		unvalidated.put(ticket, new String[] { user, service });
		issued.get(tgc).add(new String[] { ticket, service });
		exchange.getResponseHeaders().add("Location", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
		send(exchange, 302, "");
	}

	private void postLogoutRequest(String ticket, String service) throws IOException {
		String xml = "<samlp:LogoutRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" ID=\"LR-" + counter.incrementAndGet()
				+ "\" Version=\"2.0\"><saml:NameID xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\">@NOT_USED@</saml:NameID>"
				+ "<samlp:SessionIndex>" + ticket + "</samlp:SessionIndex></samlp:LogoutRequest>";
		HttpURLConnection conn = (HttpURLConnection) new URL(service).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setInstanceFollowRedirects(false);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(("logoutRequest=" + URLEncoder.encode(xml, "UTF-8")).getBytes("UTF-8"));
		out.close();
		conn.getResponseCode();
		conn.disconnect();
	}

	private static String cookie(HttpExchange exchange) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers != null) {
			for (String header : headers) {
				for (String part : header.split(";")) {
					String[] pair = part.trim().split("=", 2);
					if (pair.length == 2 && TGC.equals(pair[0])) {
						return pair[1];
					}
				}
			}
		}
		return null;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (raw != null) {
			for (String part : raw.split("&")) {
				String[] pair = part.split("=", 2);
				params.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().add("Content-Type", status == 200 && body.startsWith("<cas:") ? "text/xml; charset=UTF-8" : "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			exchange.getResponseBody().write(bytes);
		}
		exchange.close();
	}
}
