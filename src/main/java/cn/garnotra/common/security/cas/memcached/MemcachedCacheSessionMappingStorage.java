package cn.garnotra.common.security.cas.memcached;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import javax.servlet.http.HttpSession;

import net.spy.memcached.MemcachedClient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.inspektr.common.ioc.annotation.GreaterThan;
import org.jasig.cas.client.session.SessionMappingStorage;
import org.springframework.beans.factory.DisposableBean;

public class MemcachedCacheSessionMappingStorage implements SessionMappingStorage, DisposableBean {
	 private final Log log = LogFactory.getLog(getClass());
	    /** Memcached client. */
	    private final MemcachedClient client;

	    /** Cache timeout. */
	    @GreaterThan(0)
	    private final int tgtTimeout;

	    /** Cache timeout. */
	    @GreaterThan(0)
	    private final int stTimeout;
	    
	    /** Wait for each memcached update to complete before returning. */
	    private  boolean synchronizeUpdatesToRegistry = false;

	    /** Prefix of this storage's keys, apart from the SNA filter's session id and ticket keys. */
	    private static final String KEY_PREFIX = "SESSION_MAPPING_";

	    /** This server's sessions by id; memcached holds only the ids, since a session can't be copied. */
	    private final Map<String, HttpSession> managedSessions = new ConcurrentHashMap<String, HttpSession>();
	    
	    /**
	     * @param servers List of servers in the form HOST:PORT
	     * @param tgtTimeout Timeout of the cached entries
	     * @param stTimeout Timeout of Service Tickets
	     */
	    public MemcachedCacheSessionMappingStorage(String[] servers, int tgtTimeout, int stTimeout) {
	        // Each server entry must be HOST:PORT. A missing port throws
	        // ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
	        this.tgtTimeout = tgtTimeout;
	        this.stTimeout = stTimeout;
	        List<InetSocketAddress> addresses = new ArrayList<InetSocketAddress>();
	        for (final String server : servers) {
	            final String[] hostAndPort = server.split(":");
	            addresses.add(new InetSocketAddress(hostAndPort[0], Integer.parseInt(hostAndPort[1])));
	        }
	        try {
	            this.client = new MemcachedClient(addresses);
	        } catch (final IOException e) {
	            // A connection failure becomes unchecked, so constructing this bean fails
	            // outright.
	            throw new IllegalStateException(e);
	        }
	    }
	    
	    /**
	     * Blocks until the write completes only when synchronizeUpdatesToRegistry is set;
	     * otherwise the write is not awaited. Errors while waiting are printed, not rethrown.
	     */
	    private void handleSynchronousRequest(Future future) {
	        try {
	            if (this.synchronizeUpdatesToRegistry) {
	                future.get();
	            }
	        } catch (final Exception e) {
	        	e.printStackTrace();
	        }
	    }
	    
	public void addSessionById(String mappingId, HttpSession session) {
		 // Both directions use tgtTimeout. Memcached add stores only when the key is absent, so an
		 // existing mapping is kept, not overwritten.
		 this.managedSessions.put(session.getId(), session);
		 handleSynchronousRequest(this.client.add(KEY_PREFIX + session.getId(), this.tgtTimeout, mappingId));
	        handleSynchronousRequest(this.client.add(KEY_PREFIX + mappingId, this.tgtTimeout, session.getId()));
	}

	public void removeBySessionById(String sessionId) {
		 // The ticket is read first, since it is only reachable through the session-id key; a
		 // session without a mapping, or whose mapping expired, has none.
		 this.managedSessions.remove(sessionId);
		 final String ticketId = (String) this.client.get(KEY_PREFIX + sessionId);
         if (ticketId != null) {
             this.client.delete(KEY_PREFIX + ticketId);
         }
         this.client.delete(KEY_PREFIX + sessionId);
	}

	public HttpSession removeSessionByMappingId(String mappingId) {
		String sessionId = (String) this.client.get(KEY_PREFIX + mappingId);
		HttpSession session = sessionId == null ? null : this.managedSessions.get(sessionId);
        if (sessionId != null) {
            removeBySessionById(sessionId);
        }
        return session;
	}

	
	/**
	 * Spring calls this on context shutdown to close the client's connections.
	 */
	public void destroy() throws Exception {
		client.shutdown();
	}


	public void setSynchronizeUpdatesToRegistry(boolean synchronizeUpdatesToRegistry) {
		this.synchronizeUpdatesToRegistry = synchronizeUpdatesToRegistry;
	}

	

}
