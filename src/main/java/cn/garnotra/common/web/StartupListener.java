/*
 * Starts Spring through the inherited ContextLoaderListener, then loads companies, business codes
 * and code categories from their managers into ServletContext attributes for every page, and
 * finally initialises Log4j. On shutdown the Spring context closes before logging stops. Bean and
 * attribute names come from WebNames.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.service.BizCodeCategoryManager;
import cn.garnotra.common.service.BizCodeManager;
import cn.garnotra.um.service.CompanyManager;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.util.Log4jWebConfigurer;

/**
 * 取得各个Manager的核心数据Map，存为Context全局数据 该类在web.xml中配置作为ServletContext级别的初始化启动项
 * 
 */
public class StartupListener extends ContextLoaderListener implements
		ServletContextListener {
	private final Log log = LogFactory.getLog(this.getClass());

	@Override
	public void contextInitialized(ServletContextEvent event) {
		// Must run first: setupContext needs the web application context registered here, and
		// getRequiredWebApplicationContext throws IllegalStateException without it.
		super.contextInitialized(event);
		log.debug("contextInitialized");
		setupContext(event.getServletContext());
		// Log4j is configured only after the startup data has been loaded.
		Log4jWebConfigurer.initLogging(event.getServletContext());
	}

	protected void setupContext(ServletContext context) {
		ApplicationContext ctx = WebApplicationContextUtils
				.getRequiredWebApplicationContext(context);

		// Each bean name from WebNames must exist in the Spring configuration. getBean throws for
		// a missing bean, and the exception propagates out of contextInitialized.
		BizCodeCategoryManager categoryManager = (BizCodeCategoryManager) ctx
				.getBean(WebNames.BIZ_CODE_CATEGORY_MANAGER);
		BizCodeManager bizCodeManager = (BizCodeManager) ctx
				.getBean(WebNames.BIZ_CODE_MANAGER);
		CompanyManager companyManager = (CompanyManager) ctx
				.getBean(WebNames.COMPANY_MANAGER);

		List companies = companyManager.listAll();
		Map bizCodes = bizCodeManager.list2map();
		Map bizCategories = categoryManager.list2map();

		log.info(bizCategories);
		log.info(bizCodes);

		// Stored once in application scope under WebNames keys, so views read the same objects on
		// every request.
		context.setAttribute(WebNames.COMPANIES, companies);
		context.setAttribute(WebNames.BIZ_CODE_CATEGORIES, bizCategories);
		context.setAttribute(WebNames.BIZ_CODES, bizCodes);
	}

	/**
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent event) {
		// The Spring context is closed first, then logging is shut down.
		super.contextDestroyed(event);
		Log4jWebConfigurer.shutdownLogging(event.getServletContext());
	}
}
