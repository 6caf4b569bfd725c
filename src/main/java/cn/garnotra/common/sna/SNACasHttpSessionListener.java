/*
 * Deletes a destroyed session's cache entries: first the ticket's SessionMap, found through the
 * session id, then the session id entry itself. The map goes first because the session id entry is
 * the only way to find the ticket.
 */
package cn.garnotra.common.sna;

import cn.garnotra.common.util.StringUtil;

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
 *  CAS session 销毁监听类
 * */
public class SNACasHttpSessionListener implements HttpSessionListener, ServletContextListener {

	private Log log = LogFactory.getLog(this.getClass());	
	
	private IMemcachedCache cache;
	
	 public void contextInitialized(ServletContextEvent event) {
		 log.debug("SNAHttpSessionListener contextInitialized");
		 //获取缓存客户端
		 ApplicationContext appCtx =  WebApplicationContextUtils.getRequiredWebApplicationContext(event.getServletContext());
		 cache = (IMemcachedCache)appCtx.getBean("memcachedCache");	
	 }

	public void sessionCreated(HttpSessionEvent se) {		
	}

	public void sessionDestroyed(HttpSessionEvent se) {		
		//释放服务调用者数据
		String sessionId = se.getSession().getId();
		log.debug("session Removed sessionId:"+sessionId);
		//删除artifact对应的session数据
		String artifact = (String)cache.get(sessionId);
		// If SNACasFilter already removed this session id after moving the ticket to a newer
		// session, the lookup finds nothing and the shared map is kept.
		if(StringUtil.isNotBlank(artifact)){
			cache.remove(artifact);
		}
		//删除session id
		cache.remove(sessionId);
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
