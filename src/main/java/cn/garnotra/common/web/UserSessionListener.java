package cn.garnotra.common.web;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * UserSessionListener <br/>
 * 
 * 它实现{@link javax.servlet.http.HttpSessionListener}接口， 可通过Session来捕获用户在线状态
 * 目前只是打印log信息
 * 
 */
public class UserSessionListener implements HttpSessionListener {

	private static final String SESSION_ID = "sessionId";

	private Log log = LogFactory.getLog(UserSessionListener.class);

	/**
	 * This method is called when the web container creates a session.
	 * 
	 * @param event
	 *            the HttpSessionEvent fired when a session is created in the
	 *            web container.
	 */
	public void sessionCreated(HttpSessionEvent event) {
		log.info("sessionCreated triggering");
	}

	/**
	 * This method is called when the web container invalidates a session.
	 * 
	 * @param event
	 *            the HttpSessionEvent fired when a session is destroyed in the
	 *            web container.
	 */
	public void sessionDestroyed(HttpSessionEvent event) {
		log.info("sessionDestroyed triggering");
		// Throws IllegalStateException when no web application context is registered.
		WebApplicationContextUtils
				.getRequiredWebApplicationContext(event.getSession()
						.getServletContext());
		Object sessionId = null;
		// The session attribute is read only if a session is present.
		if (event.getSession() != null) {
			sessionId = event.getSession().getAttribute(SESSION_ID);
		}
		// Only sessions carrying a "sessionId" attribute produce a logout line.
		if (sessionId != null) {
			log.info("SessionID " + sessionId + " logout");
		}
	}
}
