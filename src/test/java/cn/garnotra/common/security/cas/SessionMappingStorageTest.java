/*
 * Tests two SessionMappingStorage implementations under the CAS client's SingleSignOutHandler. A
 * login request records the session under its ticket, and a SAML logout request naming that ticket
 * must find the session and invalidate it. The memcached test needs a server at the
 * memcached.servers setting. It also checks the keys the storage writes next to the SNA filter's
 * own entries.
 */
package cn.garnotra.common.security.cas;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.garnotra.common.SystemConfiguration;
import cn.garnotra.common.security.cas.jboss.JbossTreeCacheSessionMappingStorage;
import cn.garnotra.common.security.cas.memcached.MemcachedCacheSessionMappingStorage;

import com.alisoft.xplatform.asf.cache.SpyMemcachedCache;

import javax.servlet.http.HttpSession;

import org.jasig.cas.client.session.SessionMappingStorage;
import org.jasig.cas.client.session.SingleSignOutHandler;
import org.jboss.cache.Cache;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class SessionMappingStorageTest {

	/**
	 * Builds a handler that uses the given storage; the storage is set before init runs.
	 */
	private SingleSignOutHandler handler(SessionMappingStorage storage) {
		SingleSignOutHandler handler = new SingleSignOutHandler();
		handler.setSessionMappingStorage(storage);
		handler.init();
		return handler;
	}

	private void signIn(SingleSignOutHandler handler, MockHttpSession session, String ticket) {
		MockHttpServletRequest login = new MockHttpServletRequest("GET", "/crm/j_spring_cas_security_check");
		login.setSession(session);
		// The ticket is given both in the query string and as a parameter. isTokenRequest must
		// accept the request before recordSession stores the mapping.
		login.setQueryString("ticket=" + ticket);
		login.addParameter("ticket", ticket);
		assertTrue(handler.isTokenRequest(login));
		handler.recordSession(login);
	}

	private void signOut(SingleSignOutHandler handler, String ticket) {
		MockHttpServletRequest logout = new MockHttpServletRequest("POST", "/crm/j_spring_cas_security_check");
		logout.addParameter("logoutRequest", "<samlp:LogoutRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\">"
				+ "<samlp:SessionIndex>" + ticket + "</samlp:SessionIndex></samlp:LogoutRequest>");
		// isLogoutRequest must recognize the POSTed SAML body before destroySession looks up the
		// session by its SessionIndex.
		assertTrue(handler.isLogoutRequest(logout));
		handler.destroySession(logout);
	}

	@Test
	public void jbossTreeCacheStorageMapsTicketToSession() {
		JbossTreeCacheSessionMappingStorage storage = new JbossTreeCacheSessionMappingStorage();
		storage.setManagedSessionCache(new Cache<String, HttpSession>());
		SingleSignOutHandler handler = handler(storage);
		MockHttpSession session = new MockHttpSession();
		signIn(handler, session, "ST-10-tree");
		signOut(handler, "ST-10-tree");
		assertTrue(session.isInvalid());
		// After logout the mapping is already gone, so removing it again returns null.
		assertNull(storage.removeSessionByMappingId("ST-10-tree"));
	}

	@Test
	public void memcachedStorageMapsTicketToSession() throws Exception {
		String servers = SystemConfiguration.getString("memcached.servers");
		MemcachedCacheSessionMappingStorage storage = new MemcachedCacheSessionMappingStorage(new String[] { servers }, 60, 60);
		storage.setSynchronizeUpdatesToRegistry(true);
		SpyMemcachedCache cache = new SpyMemcachedCache(servers);
		SingleSignOutHandler handler = handler(storage);
		MockHttpSession session = new MockHttpSession();
		// nanoTime makes the ticket unique per run, so entries left in a shared memcached by
		// earlier runs do not collide with it.
		String ticket = "ST-11-" + System.nanoTime();
		// the SNA filter's keys in the same memcached
		cache.put(session.getId(), ticket);
		// The SNA entries keyed by session id and by ticket must survive sign-in. The storage's
		// own keys carry the SESSION_MAPPING_ prefix and map in both directions.
		cache.put(ticket, "session data");
		signIn(handler, session, ticket);
		assertEquals("session data", cache.get(ticket));
		assertEquals(ticket, cache.get("SESSION_MAPPING_" + session.getId()));
		assertEquals(session.getId(), cache.get("SESSION_MAPPING_" + ticket));
		signOut(handler, ticket);
		assertTrue(session.isInvalid());
		// after a read on the storage's own connection, which follows its deletes
		assertNull(storage.removeSessionByMappingId(ticket));
		assertNull(cache.get("SESSION_MAPPING_" + session.getId()));
		// Closes the storage, removes the two SNA keys put above and shuts down this test's own
		// client.
		storage.destroy();
		cache.remove(session.getId());
		cache.remove(ticket);
		cache.shutdown();
	}
}
