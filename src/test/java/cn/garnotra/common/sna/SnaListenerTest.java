/*
 * Drives the SNA session listeners registered in web.xml by calling them directly with events on a
 * mock session. It then checks the SessionMap they keep in memcached under the session id. Adding
 * and removing attributes updates that map, and destroying the session deletes the entry.
 */
package cn.garnotra.common.sna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.garnotra.common.web.WebTestCase;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class SnaListenerTest extends WebTestCase {

	/**
	 * Returns the registered listener instance of the given type, or fails the test when none is
	 * registered.
	 */
	private <T> T listener(Class<T> type) throws Exception {
		for (Object listener : app().listeners) {
			if (type.isInstance(listener)) {
				return type.cast(listener);
			}
		}
		throw new AssertionError(type + " is not registered in web.xml");
	}

	@Test
	public void sessionAttributesStandInMemcachedUntilTheSessionEnds() throws Exception {
		SNAHttpSessionAttributeListener attributes = listener(SNAHttpSessionAttributeListener.class);
		IMemcachedCache cache = bean("memcachedCache");
		MockHttpSession session = new MockHttpSession(app().servletContext);

		attributes.attributeAdded(new HttpSessionBindingEvent(session, "SESSION_CURRENT_USER_ID", 7));
		attributes.attributeAdded(new HttpSessionBindingEvent(session, "SESSION_CURRENT_USER_NAME", "张三"));
		SessionMap stored = (SessionMap) cache.get(session.getId());
		assertEquals(7, stored.get("SESSION_CURRENT_USER_ID"));
		assertEquals("张三", stored.get("SESSION_CURRENT_USER_NAME"));

		// Removal must drop only that key, which leaves the user name as the single entry.
		attributes.attributeRemoved(new HttpSessionBindingEvent(session, "SESSION_CURRENT_USER_ID", 7));
		stored = (SessionMap) cache.get(session.getId());
		assertNull(stored.get("SESSION_CURRENT_USER_ID"));
		assertEquals(1, stored.size());

		listener(SNAHttpSessionListener.class).sessionDestroyed(new HttpSessionEvent(session));
		assertNull(cache.get(session.getId()));
	}
}
