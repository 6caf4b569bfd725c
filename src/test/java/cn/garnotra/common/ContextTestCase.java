/*
 * Base for tests that need the Spring context. The context is created on first use and then kept
 * in a static field for every later test in the JVM.
 */
package cn.garnotra.common;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The real main-context.xml over the test config.properties (an in-memory H2), started once.
 */
public abstract class ContextTestCase {
	private static ApplicationContext context;

	/**
	 * Synchronized so that concurrent first calls build only one context.
	 */
	protected static synchronized ApplicationContext context() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext(Constants.CONTEXT_CONF);
		}
		return context;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T bean(String name) {
		return (T) context().getBean(name);
	}

	protected static JdbcTemplate jdbc() {
		// Builds a new JdbcTemplate on each call over the shared data source bean.
		return new JdbcTemplate((javax.sql.DataSource) bean(Constants.DATA_SOURCE));
	}
}
