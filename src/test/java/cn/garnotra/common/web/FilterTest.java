/*
 * Checks the web filters and startup listener through the web.xml application. The tests cover
 * audit logging on URLs listed in audit_operation, the redirect to login for anonymous users or a
 * failed sign-in, operation tips per URL module, and closing the Spring context on shutdown. Log
 * counts are taken before and after each request, so rows left by other tests do not affect the
 * result.
 */
package cn.garnotra.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.garnotra.common.model.OperationTip;

import java.util.List;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class FilterTest extends WebTestCase {

	private int auditLogs() throws Exception {
		// Counts only rows for operation 500, which the audit test registers for auditlog.list.
		return jdbc().queryForInt("SELECT COUNT(*) FROM audit_log WHERE operationId = 500");
	}

	@Test
	public void auditLogIsWrittenForASignedInUserOnAConfiguredUrl() throws Exception {
		jdbc().execute("MERGE INTO audit_operation KEY (id) VALUES (500, 'auditlog.list')");
		int before = auditLogs();
		get("/auditlog/list.do");
		// One new row is expected for the signed-in request, and the newest row should carry user
		// id 1.
		assertEquals(before + 1, auditLogs());
		assertEquals(1, jdbc().queryForInt("SELECT operationUserId FROM audit_log WHERE operationId = 500 ORDER BY id DESC LIMIT 1"));
		get("/news/list.do");
		// news.list has no audit_operation row, so that request leaves the count unchanged.
		assertEquals(before + 1, auditLogs());

		MockHttpServletResponse anonymous = app().perform("GET", "/auditlog/list.do", new MockHttpSession(app().servletContext));
		// An anonymous request is redirected to the login page and writes no log row.
		assertEquals(before + 1, auditLogs());
		assertTrue(anonymous.getRedirectedUrl().endsWith("/crm/login.jsp"));
	}

	@Test
	public void wrongPasswordIsSentBackToTheLoginPage() throws Exception {
		// After a failed login the session is still unauthenticated, so a protected page redirects
		// to login.
		MockHttpSession session = app().login("admin", "wrong");
		MockHttpServletResponse response = app().perform("GET", "/news/list.do", session);
		assertTrue(response.getRedirectedUrl().endsWith("/crm/login.jsp"));
	}

	@Test
	public void operationTipsAreSetForTheModuleOfTheUrl() throws Exception {
		jdbc().execute("MERGE INTO operation_tip KEY (id) VALUES (510, 'news.list', '点标题查看')");
		MockHttpServletRequest request = app().request("GET", "/news/list.do", admin);
		app().perform(request);
		List<?> tips = (List<?>) request.getAttribute(WebNames.OPERATION_TIPS);
		assertEquals("点标题查看", ((OperationTip) tips.get(0)).getContent());

		MockHttpServletRequest root = app().request("GET", "/news/list.do", admin);
		// The same request with an empty context path must still resolve to the news.list module
		// and get its tips.
		root.setContextPath("");
		root.setRequestURI("/news/list.do");
		app().perform(root);
		tips = (List<?>) root.getAttribute(WebNames.OPERATION_TIPS);
		assertEquals("点标题查看", ((OperationTip) tips.get(0)).getContent());

		MockHttpServletRequest other = app().request("GET", "/news/newsColumn.do", admin);
		app().perform(other);
		// newsColumn has no tips configured, so the attribute is not set at all.
		assertNull(other.getAttribute(WebNames.OPERATION_TIPS));
	}

	@Test
	public void stoppingTheApplicationClosesItsSpringContext() throws Exception {
		// Calling contextDestroyed on the first registered listener must remove the
		// WebApplicationContext from the servlet context.
		WebApp stopped = new WebApp("web.xml");
		((StartupListener) stopped.listeners.get(0)).contextDestroyed(new ServletContextEvent(stopped.servletContext));
		assertNull(WebApplicationContextUtils.getWebApplicationContext(stopped.servletContext));
	}
}
