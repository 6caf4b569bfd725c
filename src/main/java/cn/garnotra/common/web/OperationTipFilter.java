/*
 * A servlet filter that puts each page's operation tips into the request before the request
 * continues down the chain. It turns the request path into a module name by removing the context
 * path, dropping everything from the last dot and turning slashes into dots. It then looks that
 * name up in an OperationTipHelper built from all tips. A non-empty result is stored under
 * WebNames.OPERATION_TIPS. The manager is fetched from the Spring web context on the first request
 * and kept in a field for later ones.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.service.OperationTipManager;
import cn.garnotra.common.service.helper.OperationTipHelper;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 设置业务操作指导 运行页面的时候根据页面url地址分别查找每页不同的操作指导
 * 
 * 操作指导放置在Request范围
 * 
 */
public class OperationTipFilter implements Filter {
	private final Log log = LogFactory.getLog(this.getClass());

	private static final String SLASH = "/";
	private static final String DOT = ".";

	/**
	 * Empty until the first doFilter call fills it from the application context.
	 */
	OperationTipManager operationTipManager;

	/**
	 * Default constructor.
	 */
	public OperationTipFilter() {
	}

	/**
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
	}

	/**
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
	 *      javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) request;

		// httpRequest.getSession() creates a session if none exists yet, just to reach the
		// ServletContext. getRequiredWebApplicationContext throws IllegalStateException if Spring
		// has not started.
		if (operationTipManager == null) {
			ApplicationContext ctx = WebApplicationContextUtils
					.getRequiredWebApplicationContext(httpRequest.getSession()
							.getServletContext());
			operationTipManager = (OperationTipManager) ctx
					.getBean(WebNames.OPERATION_TIP_MANAGER);
		}

		String contextPath = httpRequest.getContextPath();
		// The path only: with the scheme and host in front, an empty context path (the root
		// context) would be found at the start of the URL.
		String url = httpRequest.getRequestURI();
		String moduleName = parseModuleName(url, contextPath);
		if (StringUtils.isNotEmpty(moduleName)) {
			// Every tip is read and grouped again on each request that yields a module name.
			List list = new OperationTipHelper(operationTipManager.listAll())
					.get(moduleName);
			if (list != null && !list.isEmpty()) {
				httpRequest.setAttribute(WebNames.OPERATION_TIPS, list);
				log.debug(url + " got " + list.size() + " operation tips");
			}
		}
		// The chain runs whether or not tips were found, so pages without tips are unaffected.
		chain.doFilter(request, response);
	}

	/**
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig fConfig) throws ServletException {
	}

	/**
	 * 从请求的URL中截取操作指导在数据库中记录的page字段的值
	 * 
	 * @param url
	 * @param contextPath
	 * @return
	 */
	private String parseModuleName(String url, String contextPath) {
		String moduleName;
		int begin;
		int end;
		// Worked example: context "/app" and URL "/app/admin/user/list.do". indexOf gives 0 and
		// begin becomes 0+4+1=5, which skips the slash. end is the index of ".do", so the
		// substring is "admin/user/list", and the module becomes "admin.user.list".
		begin = url.indexOf(contextPath);
		begin = begin + contextPath.length();
		begin++;
		end = url.lastIndexOf(DOT);
		// When there is no dot, end is -1. When the only dot comes before the module start, end is
		// also at or before begin. Both cases yield an empty name, and the filter skips the
		// lookup.
		if (begin >= end) {
			moduleName = "";
		} else {
			moduleName = url.substring(begin, end);
			moduleName = moduleName.replaceAll(SLASH, DOT);
		}
		return moduleName;
	}
}
