/*
 * Shares one started application and its admin session across every test class in the JVM, with
 * shortcuts for beans, JDBC and admin GET or POST requests.
 */
package cn.garnotra.common.web;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The default web.xml over the test config.properties, started once, with the seeded
 * administrator signed in.
 */
public abstract class WebTestCase {
	private static WebApp app;
	protected static MockHttpSession admin;

	/**
	 * The first caller starts the app and signs in. admin therefore stays null until app() has run
	 * once.
	 */
	protected static synchronized WebApp app() throws Exception {
		if (app == null) {
			app = new WebApp("web.xml");
			admin = app.login("admin", "admin");
		}
		return app;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T bean(String name) throws Exception {
		// The cast is unchecked, so a bean of another type fails with a ClassCastException at the
		// caller's assignment.
		return (T) WebApplicationContextUtils.getRequiredWebApplicationContext(app().servletContext).getBean(name);
	}

	protected static JdbcTemplate jdbc() throws Exception {
		return new JdbcTemplate((javax.sql.DataSource) bean("dataSource"));
	}

	protected static MockHttpServletResponse get(String path, String... params) throws Exception {
		return app().perform("GET", path, admin, params);
	}

	protected static MockHttpServletResponse post(String path, String... params) throws Exception {
		return app().perform("POST", path, admin, params);
	}
}
