/*
 * Keeps a CAS login usable whichever server node handles a browser's request, by holding session
 * data in a shared memcached client. doFilter keeps two kinds of cache entries: the HTTP session
 * id maps to the CAS ticket (artifact), and the ticket maps to a SessionMap of attribute values,
 * which SNACasHttpSessionAttributeListener keeps current. A cookie records the session id the
 * browser last held. When that id differs from the current session, the ticket's map is copied
 * into the new session. A CAS logout POST clears the ticket's map, and the next request whose
 * cookie matches its own session then invalidates that session. init must run first, since it
 * loads the cache bean and the cookie settings.
 */
package cn.garnotra.common.sna;

import cn.garnotra.common.util.StringUtil;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jasig.cas.client.util.XmlUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 *  SNA登录单机版过滤类
 *  CAS SSO 客户端代理过滤器，实现session stick
 * */
public class SNACasFilter extends HttpServlet implements Filter {

	private static final long serialVersionUID = 5288789862199863262L;	
	
	private final Log log = LogFactory.getLog(this.getClass());

	/** cas的ticket名称 */
    private String artifactParameterName = "ticket";
    
    /** 本地SessionId存储cookie缓存信息 */
	private String sessionId = "COOKIE_SESSION_ID";
	
	/** SessionId释放到cookie域默认设置为空 */
	private String cookieDomain =  "";
	
	/** SessionId释放到cookie路径默认设置为"/" */
	private String cookiePath = "/";
	
	/** 缓存client */
	private IMemcachedCache cache;
	
	/** 单实例拦截器类 */
	public void doFilter(final ServletRequest servletRequest, final ServletResponse servletResponse,
            final FilterChain filterChain) throws IOException, ServletException {
		
		final HttpServletRequest request = (HttpServletRequest) servletRequest;
		final HttpServletResponse response = (HttpServletResponse) servletResponse;
		// getSession() creates a session when none exists, so httpSessionId is never null and a
		// first visit already has an id to store.
		final HttpSession httpSession = request.getSession();
		
		// Empty string when the cookie is absent, which the blank check below treats as a new
		// login.
		String cookieSessionId = this.getSessionIdFromCookie(request);
		String httpSessionId = httpSession.getId();
		
		String artifact = request.getParameter(this.artifactParameterName);
		String sessionIndex = null;
		
		// Only a POST carrying a logoutRequest parameter is taken as CAS single logout; any other
		// request goes through the login and session-stick branches.
		if("POST".equals(request.getMethod()) && StringUtil.isNotBlank(request.getParameter("logoutRequest"))){
			//SLO处理
			String logoutRequest = request.getParameter("logoutRequest");
			if(StringUtil.isNotBlank(logoutRequest)){
				// The SessionIndex text is used as the cache key under which the login branch
				// stored the ticket's map.
				sessionIndex = XmlUtils.getTextForElement(logoutRequest, "SessionIndex");
				if(StringUtil.isNotBlank(sessionIndex)){
					SessionMap map = (SessionMap)cache.get(sessionIndex);
					if(map != null){						
						if (this.log.isDebugEnabled()) {
							this.log.debug(this.cookiePath + " logout sessinIndex ["+sessionIndex+"]");
						}
						//处理session注销事件
						map.clear();	
						// The emptied map is written back rather than removed, so later requests
						// find it and act on its isClear flag.
						cache.put(sessionIndex, map);
					}
					// A logout request with a SessionIndex ends here without reaching the rest of
					// the chain, whether or not a map was found; one without a SessionIndex falls
					// through to the chain.
					return;
				}
			}
		}else{
			// With no cookie, a ticket parameter marks a fresh CAS login; without a ticket nothing
			// is cached and the request just passes on.
			if(StringUtil.isBlank(cookieSessionId)){
				//新登录
				if(StringUtil.isNotBlank(artifact)){	
					if (this.log.isDebugEnabled()) {
						this.log.debug(this.cookiePath + " new login artifact [" + artifact + "] and sessionId ["+httpSessionId+"]");
					}
					// Example: session id S and ticket T give cache entries S to T and T to an
					// empty map, and the cookie is set to S.
					cookieSessionId = httpSessionId;
					SessionMap map = new SessionMap();
					//将sessionid给artifact关联
					cache.put(httpSessionId, artifact);
					cache.put(artifact,map);
					this.setSessionIdToCookie(cookieSessionId,response);
				}
			}else{				
				// The cookie matches the current session, so this node still holds the session and
				// only the ticket's map state needs checking.
				if(httpSessionId.equals(cookieSessionId)){
					//session粘性			
					if(StringUtil.isBlank(artifact)){
						// Without a ticket parameter the ticket is recovered from the session id
						// entry; it may still be blank, and then nothing below runs.
						artifact = (String)cache.get(httpSessionId);
					}
					if (this.log.isDebugEnabled()) {
						this.log.debug(this.cookiePath + " session stick success! artifact [" + artifact+ "]");
					}
					if(StringUtil.isNotBlank(artifact)){
						SessionMap map = (SessionMap)cache.get(artifact);
						if(map!=null){
							// A map cleared by the logout branch means the user logged out;
							// invalidating the session fires session destruction, where
							// SNACasHttpSessionListener removes both cache entries.
							if(map.isClear()){
								if (this.log.isDebugEnabled()) {
									this.log.debug(this.cookiePath + " stick success,but logout already! artifact [" + artifact+ "]");
								}
								//释放session
								httpSession.invalidate();
							}
						}else{
							if (this.log.isDebugEnabled()) {
								this.log.debug(this.cookiePath + " stick success,new data! artifact [" + artifact+ "]"+" sessionId [" + httpSessionId+ "]");
							}
							// The ticket has no map in the cache (for example after
							// SNACasHttpSessionListener removed it), so both entries are recreated
							// with an empty map.
							cache.put(artifact, new SessionMap());
							cache.put(httpSessionId, artifact);
						}
					}
				}else{		
					// The cookie names another session, so the browser's earlier session lives
					// elsewhere or has ended; the ticket comes from the parameter or from the old
					// session id's entry.
					if(StringUtil.isBlank(artifact)){
						artifact = (String)cache.get(cookieSessionId);
					}
					if(StringUtil.isNotBlank(artifact)){						
						if (this.log.isDebugEnabled()) {
							this.log.debug(this.cookiePath + " session stick fail! artifact [" + artifact+ "]");
						}
						//没有粘在同一台服务器上
						//(1)login更新artifact里session数据
						//(2)更新artifct对应的sessionid
						SessionMap map = (SessionMap) cache.get(artifact);
						// Mapping the new session id to the ticket before the copy lets
						// SNACasHttpSessionAttributeListener find the ticket while
						// initialHttpSession removes and sets attributes.
						cache.put(httpSessionId, artifact);
						// Example: cookie A, current session B, cache A to T and T to {user};
						// afterwards B maps to T, A is removed, session B holds user and the
						// cookie says B. Dropping A means a later destruction of session A finds
						// no ticket and leaves T's map in place for B.
						if(map != null){
							//初始化httpsession
							this.initialHttpSession(map, httpSession);	
							//清除旧的sessionid数据
							cache.remove(cookieSessionId);
						}							
						//更新cookie session id
						this.setSessionIdToCookie(httpSessionId,response);
					}
				}
			}
		}
		filterChain.doFilter(request, response);
	}
	
	/**
	 * 初始化httpSession
	 * @param map session数据entry
	 * @param httpSession http session
	 */
	private void initialHttpSession(SessionMap map,  HttpSession httpSession){		
		// Existing attributes are removed first so the session ends up with the map's entries
		// only. Each removal and set also reaches the attribute listener, which updates the
		// ticket's cached map, while the local map still holds the values to restore.
		for (Enumeration<?> enu = httpSession.getAttributeNames(); enu.hasMoreElements();) {
			httpSession.removeAttribute((String)enu.nextElement());
		}
		// Keys are cast to String, so an entry with a non-String key throws ClassCastException
		// here.
		for(Iterator<?> iter = map.keySet().iterator();iter.hasNext();){
			String key = (String)iter.next();
			httpSession.setAttribute(key, map.get(key));
		}
	}
	
	/**
	 * 创建sessionId到客户端cookie中
	 * @param sessionIDValue
	 * @param response
	 */
	private void setSessionIdToCookie(final String sessionIDValue, final HttpServletResponse response) {
		final Cookie cookie = new Cookie(this.sessionId, sessionIDValue);	
		//浏览器关闭后cookie失效
		cookie.setMaxAge(-1);
		// With the default empty domain no Domain attribute is set, so the browser returns the
		// cookie only to the host that set it.
		if(cookieDomain!=null&&cookieDomain.length()>0){
			cookie.setDomain(cookieDomain);
		}
		cookie.setPath(this.cookiePath);
		response.addCookie(cookie);
	}

	/**
	 * 从客户端cookie中获取sessionId
	 * @param request
	 * @return sessionId 返回sessionId
	 */
	private String getSessionIdFromCookie(final HttpServletRequest request) {
		String sessionID = "";
		final Cookie[] cookies = request.getCookies();
		Cookie cookie = null;
		if (cookies != null && cookies.length > 0) {
			// If several cookies share the configured name, the last one in the array wins.
			for (int i = 0; i < cookies.length; i++) {
				cookie = cookies[i];
				if (cookie.getName().equals(this.sessionId)) {
					sessionID = cookie.getValue();
				}
			}
		}
		return sessionID;
	}
	
	/**
	 * 过滤器初始化
	 */
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {

		// Each init parameter replaces its default only when it is non-blank.
		String artifactName = filterConfig.getInitParameter("artifactParameterName");
		if(StringUtil.isNotBlank(artifactName)){
			this.artifactParameterName = artifactName;
		}
		String cookieName = filterConfig.getInitParameter("sessionId");
		if(StringUtil.isNotBlank(cookieName)){
			this.sessionId = cookieName;
		}	
		String cookieDomain = filterConfig.getInitParameter("cookieDomain");
		if(StringUtil.isNotBlank(cookieDomain)){
			this.cookieDomain = cookieDomain;
		}	
		String cookiePath = filterConfig.getInitParameter("cookiePath");
		if(StringUtil.isNotBlank(cookiePath)){
			this.cookiePath = cookiePath;
		}	
		//获取缓存客户端
		ApplicationContext appCtx =  WebApplicationContextUtils.getRequiredWebApplicationContext(filterConfig.getServletContext());
		// getRequiredWebApplicationContext throws IllegalStateException when no root Spring
		// context is registered, and getBean throws when no bean named memcachedCache exists, so
		// init fails instead of leaving cache null.
		cache = (IMemcachedCache) appCtx.getBean("memcachedCache");
		
	}

	/**
	 * The field holds the name of the cookie that carries the session id, not an id itself.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getCookieDomain() {
		return cookieDomain;
	}

	public void setCookieDomain(String cookieDomain) {
		this.cookieDomain = cookieDomain;
	}

	public String getCookiePath() {
		return cookiePath;
	}

	public void setCookiePath(String cookiePath) {
		this.cookiePath = cookiePath;
	}
}
