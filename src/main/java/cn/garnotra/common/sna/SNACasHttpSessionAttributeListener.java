/*
 * Mirrors each HTTP session attribute change into the shared cache under the session's CAS ticket,
 * so that SNACasFilter can copy the values into a session on another node. The ticket is looked up
 * through the session id entry that SNACasFilter writes, and sessions with no ticket entry are not
 * mirrored. Each handler reads the ticket's SessionMap, changes one name and writes the whole map
 * back. contextInitialized must run before any attribute event, because it loads the cache bean.
 */
package cn.garnotra.common.sna;

import cn.garnotra.common.util.StringUtil;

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
 *  CAS session 数据监听接口
 *	用于监听session attribute变化情况
 * */
public class SNACasHttpSessionAttributeListener  implements HttpSessionAttributeListener,ServletContextListener{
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
		
		String sessionId = session.getId();
		// Blank when the session has no ticket entry yet, for example for attributes set before
		// login; nothing is cached then.
		String artifact = (String)cache.get(sessionId);
		SessionMap map = null;
		// One request of the session at a time reads, changes and writes back its map.
		if(StringUtil.isNotBlank(artifact)){
			synchronized (session) {
				map = (SessionMap)cache.get(artifact);
				// A missing map is created, so the first attribute added also recreates the
				// ticket's entry.
				if(map==null){
					map = new SessionMap();
				}
				//更新cache
				map.put(name, value);
				cache.put(artifact, map);
			}
		}
	}

	public void attributeRemoved(HttpSessionBindingEvent event) {
		HttpSession session = event.getSession();
		String name = event.getName();
		
		String sessionId = session.getId();
		String artifact = (String)cache.get(sessionId);
		SessionMap map = null;
		if(StringUtil.isNotBlank(artifact)){
			synchronized (session) {
				map = (SessionMap)cache.get(artifact);
				// Unlike adding, removal never creates a map.
				if(map!=null){
					map.remove(name);
					cache.put(artifact, map);
				}
			}
		}
	}

	public void attributeReplaced(HttpSessionBindingEvent event) {
		// The name is written again through attributeAdded's read, put and write path.
		attributeAdded(event);
		if (log.isDebugEnabled()) {
			log.debug("replaced session attribute serializable: "
					+ (event.getValue() instanceof Serializable));
		}
	}
	
}
