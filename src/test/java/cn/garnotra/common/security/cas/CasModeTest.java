/*
 * Runs CAS login and single sign-out against a local CAS server that starts once per class on a
 * free port. signIn obtains a service ticket over HTTP. The first test passes that ticket to the
 * ticket validator directly. The second drives the web-cas.xml application through the redirect to
 * CAS, the ticket check, the memcached session mapping, attribute sync and a SAML logout request
 * posted back to the check URL. Both tests depend on startCasServer having set casServer first.
 */
package cn.garnotra.common.security.cas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.garnotra.common.security.cas.client.CustomerCas20ServiceTicketValidator;
import cn.garnotra.common.sna.SNACasHttpSessionAttributeListener;
import cn.garnotra.common.sna.SessionMap;
import cn.garnotra.common.web.WebApp;

import casserver.CasServer;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSessionBindingEvent;

import org.jasig.cas.client.validation.TicketValidationException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * web-cas.xml against the CAS server stand-in on a free loopback port.
 */
public class CasModeTest {
	/**
	 * This service URL is sent both at sign-in and at validation; the ticket is checked against
	 * the service it was issued for.
	 */
	private static final String SERVICE = "http://localhost:8080/crm/j_spring_cas_security_check";
	private static String casServer;

	@BeforeClass
	public static void startCasServer() throws Exception {
		// Binding port 0 lets the OS choose a free port; the socket is closed so CasServer can
		// bind that port itself.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		CasServer.start(port);
		casServer = "http://localhost:" + port + "/cas";
	}

	/**
	 * Signs in at the stand-in and returns the service ticket it redirects with.
	 */
	static String signIn(String user) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(casServer + "/login?username=" + user + "&service="
				+ URLEncoder.encode(SERVICE, "UTF-8")).openConnection();
		// With redirects off, the connection does not follow the redirect, so its Location header
		// can be read. The ticket is everything after "ticket=" in that header.
		conn.setInstanceFollowRedirects(false);
		String location = conn.getHeaderField("Location");
		return location.substring(location.indexOf("ticket=") + "ticket=".length());
	}

	@Test
	public void validatorAcceptsAnIssuedTicketOnce() throws Exception {
		CustomerCas20ServiceTicketValidator validator = new CustomerCas20ServiceTicketValidator(casServer);
		String ticket = signIn("admin");
		assertEquals("admin", validator.validate(ticket, SERVICE).getPrincipal().getName());
		// Reusing the consumed ticket and presenting an unknown one must both throw
		// TicketValidationException. If either is accepted, the AssertionError escapes the catch
		// and fails the test.
		for (String refused : new String[] { ticket, "ST-0-unknown" }) {
			try {
				validator.validate(refused, SERVICE);
				throw new AssertionError(refused + " is refused");
			} catch (TicketValidationException expected) {
			}
		}
	}

	@Test
	public void signInStickAndSingleSignOut() throws Exception {
		// Publishes this server's URL as the cas.server system property before the application is
		// built from web-cas.xml.
		System.setProperty("cas.server", casServer);
		WebApp app = new WebApp("web-cas.xml");
		IMemcachedCache cache = (IMemcachedCache) WebApplicationContextUtils.getRequiredWebApplicationContext(app.servletContext)
				.getBean("memcachedCache");

		MockHttpSession session = new MockHttpSession(app.servletContext);
		// An unauthenticated request for a protected page is expected to redirect to the CAS login
		// with a service parameter.
		String entry = app.perform("GET", "/news/list.do", session).getRedirectedUrl();
		assertTrue(entry.startsWith(casServer + "/login?service="));

		String ticket = signIn("admin");
		// Presenting the ticket at the check URL should do three things: set COOKIE_SESSION_ID to
		// the session id, store session id to ticket in memcached, and redirect back to the page
		// first requested.
		MockHttpServletResponse login = app.perform("GET", "/j_spring_cas_security_check", session, "ticket", ticket);
		Cookie cookie = login.getCookie("COOKIE_SESSION_ID");
		assertEquals(session.getId(), cookie.getValue());
		assertEquals(ticket, cache.get(session.getId()));
		assertTrue(login.getRedirectedUrl().endsWith("/crm/news/list.do"));

		// The attribute listener is found among the registered listeners by type. Firing
		// attributeAdded by hand should copy the attribute into the SessionMap that memcached
		// holds under the ticket.
		SNACasHttpSessionAttributeListener attributes = null;
		for (Object listener : app.listeners) {
			if (listener instanceof SNACasHttpSessionAttributeListener) {
				attributes = (SNACasHttpSessionAttributeListener) listener;
			}
		}
		attributes.attributeAdded(new HttpSessionBindingEvent(session, "SESSION_CURRENT_USER_ID", 1));
		assertEquals(1, ((SessionMap) cache.get(ticket)).get("SESSION_CURRENT_USER_ID"));

		// A later request in the same session that carries the cookie reaches the news list page
		// without another trip to CAS.
		MockHttpServletRequest stick = app.request("GET", "/news/list.do", session);
		stick.setCookies(new Cookie[] { cookie });
		assertEquals("/WEB-INF/jsp/admin/listNews.jsp", app.perform(stick).getForwardedUrl());

		// The logout request arrives in a fresh session, unrelated to the browser's. It names the
		// ticket as SessionIndex and is expected to clear that ticket's SessionMap.
		app.perform("POST", "/j_spring_cas_security_check", new MockHttpSession(app.servletContext), "logoutRequest",
				"<samlp:LogoutRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\"><samlp:SessionIndex>" + ticket
						+ "</samlp:SessionIndex></samlp:LogoutRequest>");
		assertTrue(((SessionMap) cache.get(ticket)).isClear());

		// The next request with the old cookie should meet the cleared map, invalidate the
		// browser's session and be redirected again.
		MockHttpServletRequest after = app.request("GET", "/news/list.do", session);
		after.setCookies(new Cookie[] { cookie });
		MockHttpServletResponse response = app.perform(after);
		assertTrue(session.isInvalid());
		assertFalse(response.getRedirectedUrl() == null);
	}
}
