/*
 * Servlet filter that writes an audit log entry when a logged-in user requests a URL registered as
 * an audit operation. For each request it turns the servlet path into a dotted key and rebuilds a
 * key-to-operation-id map from every stored operation. When the key matches and the session holds
 * a login name, it records the operation id, time, user id and remote IP. It then passes the
 * request down the chain, whether an entry was written or skipped.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.model.AuditLog;
import cn.garnotra.common.service.AuditLogManager;
import cn.garnotra.common.service.AuditOperationManager;
import cn.garnotra.common.service.helper.AuditOperationHelper;
import cn.garnotra.common.util.DevLog;
import cn.garnotra.um.model.User;
import cn.garnotra.um.service.UserManager;
import cn.garnotra.um.service.UserNotExistException;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 拦截针对action的请求，并记录操作日志相关信息。
 */
public class AuditLogFilter implements Filter {
	private static final String SLASH = "/";
	private static final String DOT = ".";
	private final Log log = LogFactory.getLog(getClass());
	/**
	 * The Spring beans are looked up from the web application context on the first request and
	 * kept in these fields after that.
	 */
	private ApplicationContext ctx;
	private AuditOperationManager operationManager;
	private UserManager userManager;
	private AuditLogManager auditLogManager;
	private Map<String, Integer> urlIdMapper;
	
	public void destroy() {
	}

	/*
	 * 每次请求都遍历检验一次uri，如果该uri在允许登录检查之内则进行日志记录。目前我们从数据库中读出所有的审计操作记录用来与当前请求的uri地址做
	 * 比较，当大量访问该系统时是否会影响性能？？？
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest hRequest = (HttpServletRequest) request;
		// getSession() creates a session when none exists, because the session is needed both to
		// reach the servlet context and to read the login name.
		HttpSession session = hRequest.getSession();
        
		if (ctx == null) {
			ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(session.getServletContext());
		}
		
		if (operationManager == null) {
			operationManager = (AuditOperationManager)ctx.getBean(WebNames.AUDIT_OPERATION_MANAGER);
		}
		if (userManager == null) {
			userManager = (UserManager)ctx.getBean(WebNames.USER_MANAGER);
		}		
		if (auditLogManager == null) {
			auditLogManager = (AuditLogManager)ctx.getBean(WebNames.AUDIT_LOG_MANAGER);
		}
		String servletPath = hRequest.getServletPath();
		String relativeUrl = parseRelativeUrl(servletPath);
		if (StringUtils.isNotEmpty(relativeUrl)) {
			// The map is rebuilt from all stored operations on each request with a non-empty key,
			// so added or removed operations take effect without a restart.
			urlIdMapper = new AuditOperationHelper(operationManager.listAll()).getUrlIdMapper();
			DevLog.trace(urlIdMapper);
		    Integer operationId = urlIdMapper.get(relativeUrl);
		    if (operationId != null) {
		    	// Requests without a login name in the session are not logged, even for audited
		    	// URLs.
		    	if (session.getAttribute(WebNames.USER_LOGIN_NAME) != null) {
		    		String loginId = session.getAttribute(WebNames.USER_LOGIN_NAME).toString();
					try {
						User user = userManager.getByLoginId(loginId);
						String ip = hRequest.getRemoteAddr();
						AuditLog auditLog = new AuditLog();
						auditLog.setOperationId(operationId);
						auditLog.setOperationDate(new Date());
						auditLog.setOperationUserId(user.getId());
						auditLog.setUserIp(ip);
						auditLogManager.create(auditLog);					
					} catch (UserNotExistException e) {
						e.printStackTrace();
						log.error(e);
					}
		    	}
		    } 
		}
		chain.doFilter(request, response);
	}

	public void init(FilterConfig config) throws ServletException {
	}

	/**
	 * Turns a servlet path into an operation key: it drops the first character and the extension
	 * and replaces slashes with dots. For /order/edit.do, end is 11, the substring is order/edit
	 * and the key is order.edit. A path with no dot, or with its last dot at index 1, gives the
	 * empty string, which the caller skips.
	 */
	private String parseRelativeUrl(String url) {
		int start = 1;
		int end = url.lastIndexOf(DOT);
		String relativeUrl = "";
		if (start < end) {
			relativeUrl = url.substring(start, end);
			relativeUrl = relativeUrl.replaceAll(SLASH, DOT);
		}
		return relativeUrl;
	}
}
