/*
 * Mirrors session attribute changes into the shared cache, keyed directly by the HTTP session id
 * with no CAS ticket involved. Each handler reads the session's SessionMap, changes one name and
 * writes the whole map back. Adding creates the map when it is absent; removal only updates an
 * existing map. SNAHttpSessionListener removes the same key when the session ends, and
 * contextInitialized must run before any attribute event because it loads the cache bean.
 */
package cn.garnotra.common.sna;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import java.io.Serializable;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 *  Spring session 数据监听接口
 * */
public class SNAHttpSessionAttributeListener  implements HttpSessionAttributeListener,ServletContextListener{
    private Log log =LogFactory.getLog(getClass());  
    private IMemcachedCache cache;
	     
    public void contextInitialized(ServletContextEvent event) {
    	log.debug("SNAHttpSessionAttributeListener contextInitialized");
    	//获取缓存客户端
    	ApplicationContext appCtx =  WebApplicationContextUtils.getRequiredWebApplicationContext(event.getServletContext());
		cache = (IMemcachedCache) appCtx.getBean("memcachedCache");	       
	}

	public void contextDestroyed(ServletContextEvent event) {		
	}
	
	public void attributeAdded(HttpSessionBindingEvent event) {	    	
		
		HttpSession session = event.getSession();
		String name = event.getName();
		Object value = event.getValue();
		
		String  sessionId = session.getId();
		SessionMap map = null;
		log.debug("attributeAdded sessionId:"+sessionId+"name:"+name+",value:"+value);
		// One request of the session at a time reads, changes and writes back its map.
		synchronized (session) {
			// All attributes of a session go into this one entry, so the first add starts a new
			// empty map.
			map = (SessionMap)cache.get(sessionId);
			if(map==null){
				map = new SessionMap();
			}
			//更新cache
			map.put(name, value);
			cache.put(sessionId, map);    
		}
		if (log.isDebugEnabled()) {
			log.debug("add session attribute serializable: "
					+ (event.getValue() instanceof Serializable));
		}
	}

	public void attributeRemoved(HttpSessionBindingEvent event) {
		HttpSession session = event.getSession();
		String name = event.getName();
		
		String  sessionId = session.getId();
		SessionMap map = null;
		log.debug("attributeRemoved sessionId:"+sessionId+"name:"+name);
		synchronized (session) {
			// A missing map means nothing was cached for this session, and removal leaves it that
			// way.
			map = (SessionMap)cache.get(sessionId);
			
			if(map!=null){
				log.debug("remove:"+name);
				map.remove(name);
				cache.put(sessionId, map);
			}
		}
		if (log.isDebugEnabled()) {
			log.debug("remove session attribute serializable: "
					+ (event.getValue() instanceof Serializable));
		}		
	}

	public void attributeReplaced(HttpSessionBindingEvent event) {
		// attributeAdded overwrites the name in the session's map and writes the map back.
		attributeAdded(event);
		if (log.isDebugEnabled()) {
			log.debug("replaced session attribute serializable: "
					+ (event.getValue() instanceof Serializable));
		}
	}	
}
