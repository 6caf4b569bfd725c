/*
 * Keeps CAS single sign-out mappings in a JBoss tree cache under two nodes: one maps a session id
 * to its mapping id, and the other maps the mapping id to the HttpSession. addSessionById fills
 * both nodes. removeSessionByMappingId finds the session by mapping id and passes its id to
 * removeBySessionById, which clears both entries. The cache has to be injected before any call.
 */
package cn.garnotra.common.security.cas.jboss;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.inspektr.common.ioc.annotation.NotNull;
import org.jasig.cas.client.session.SessionMappingStorage;
import org.jboss.cache.Cache;

/**
 *
 * 采用jboss treecache作为单点注销的session同步cache
 */
public class JbossTreeCacheSessionMappingStorage implements SessionMappingStorage{

	private static final String MANAGED_SESSION_CACHE="MANAGED_SESSION_CACHE";
	private static final String ID_TO_SESSION_KEY_MAPPING_CACHE="ID_TO_SESSION_KEY_MAPPING_CACHE";
	@NotNull
	private Cache managedSessionCache;
	private static Log log = LogFactory.getLog(JbossTreeCacheSessionMappingStorage.class);
	
	public void addSessionById(String mappingId,HttpSession session) {
		if(log.isDebugEnabled()){
			log.debug("jboss tree sessionId add : "+session.getId());
			log.debug("jboss tree ticket    add : "+mappingId);
		
		}
		this.managedSessionCache.put(ID_TO_SESSION_KEY_MAPPING_CACHE, session.getId(), mappingId);
		this.managedSessionCache.put(MANAGED_SESSION_CACHE, mappingId, session);
	}

	public void removeBySessionById(String sessionId) {
		// The mapping id is read first because it is the only key to the session-node entry.
		String ticket = (String)this.managedSessionCache.get(ID_TO_SESSION_KEY_MAPPING_CACHE, sessionId);
		if(log.isDebugEnabled()){
			log.debug("jboss tree sessionId remove : "+sessionId);
			log.debug("jboss tree ticket    remove : "+ticket);
		}
		this.managedSessionCache.remove(MANAGED_SESSION_CACHE, ticket);
		this.managedSessionCache.remove(ID_TO_SESSION_KEY_MAPPING_CACHE, sessionId);

	}

	public HttpSession removeSessionByMappingId(String mappingId) {
		HttpSession session = (HttpSession) this.managedSessionCache.get(MANAGED_SESSION_CACHE, mappingId);
		// When no session is stored under the mapping id, nothing is removed and null is returned.
		if (session != null) {
			removeBySessionById(session.getId());
		}
		return session;
	}

	public Cache<String, HttpSession> getManagedSessionCache() {
		return managedSessionCache;
	}

	public void setManagedSessionCache(Cache<String, HttpSession> managedSessionCache) {
		this.managedSessionCache = managedSessionCache;
	}
	

}
