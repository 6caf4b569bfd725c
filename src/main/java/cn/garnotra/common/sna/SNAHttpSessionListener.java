/*
 * Drops the cache entry keyed by a session's id when that session is destroyed; that entry holds
 * the SessionMap that SNAHttpSessionAttributeListener keeps for the session. contextInitialized
 * loads the cache bean and must run before any session ends.
 */
package cn.garnotra.common.sna;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 *  Spring session 销毁监听类
 * */
public class SNAHttpSessionListener implements HttpSessionListener, ServletContextListener {

	private Log log = LogFactory.getLog(this.getClass());	
	
	private IMemcachedCache cache;

	public void contextDestroyed(ServletContextEvent event) {		
	}

	 public void contextInitialized(ServletContextEvent event) {
		 log.debug("SNAHttpSessionListener contextInitialized");
		 //获取缓存客户端
		 ApplicationContext appCtx =  WebApplicationContextUtils.getRequiredWebApplicationContext(event.getServletContext());
		 cache = (IMemcachedCache) appCtx.getBean("memcachedCache");	
	 }

	public void sessionCreated(HttpSessionEvent se) {		
	}

	public void sessionDestroyed(HttpSessionEvent se) {		
		//释放服务调用者数据
		String sessionId = se.getSession().getId();
		log.debug("session Removed sessionId:"+sessionId);
		// The key is removed whether or not an entry exists; unlike SNACasHttpSessionListener, no
		// ticket lookup happens here.
		cache.remove(sessionId);
	}
	
}
