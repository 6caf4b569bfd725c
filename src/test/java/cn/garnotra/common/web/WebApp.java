/*
 * Builds every component named in a web.xml once, in the constructor, and keeps them for reuse
 * across requests. perform runs one mock request through the matching filters in mapping order and
 * then, for paths ending in .do, through the single servlet. request fills the context path,
 * servlet path, session and parameters, and login yields a session after posting to the sign-in
 * path. Nothing is forwarded or redirected for real; the mock response only records where the
 * application sent it.
 */
package cn.garnotra.common.web;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the web application as a web.xml of src/main/webapp wires it (context parameters,
 * context listeners, filters in mapping order, the *.do servlet) over mock requests.
 */
public class WebApp {
	public static final String CONTEXT_PATH = "/crm";

	/**
	 * Resources resolve against src/main/webapp on the file system, relative to the working
	 * directory. The application therefore sees the working copy of its JSPs and WEB-INF files.
	 */
	public final MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
	/**
	 * Holds every listener instance in web.xml order, including ones that are not
	 * ServletContextListeners and so are never called.
	 */
	public final List<Object> listeners = new ArrayList<Object>();
	/**
	 * Maps each filter to its url-pattern in filter-mapping order. A filter mapped twice keeps its
	 * first position but only its last pattern.
	 */
	private final Map<Filter, String> filters = new LinkedHashMap<Filter, String>();
	private HttpServlet servlet;

	public WebApp(String webXml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/" + webXml)).getDocumentElement();
		// Context parameters are added before any listener starts, so listeners can read them in
		// contextInitialized.
		for (Element param : children(root, "context-param")) {
			servletContext.addInitParameter(text(param, "param-name"), text(param, "param-value"));
		}
		for (Element listener : children(root, "listener")) {
			Object instance = Class.forName(text(listener, "listener-class")).newInstance();
			listeners.add(instance);
			if (instance instanceof ServletContextListener) {
				((ServletContextListener) instance).contextInitialized(new ServletContextEvent(servletContext));
			}
		}
		Map<String, Filter> byName = new LinkedHashMap<String, Filter>();
		for (Element filter : children(root, "filter")) {
			MockFilterConfig config = new MockFilterConfig(servletContext, text(filter, "filter-name"));
			for (Element param : children(filter, "init-param")) {
				config.addInitParameter(text(param, "param-name"), text(param, "param-value"));
			}
			Filter instance = (Filter) Class.forName(text(filter, "filter-class")).newInstance();
			instance.init(config);
			byName.put(config.getFilterName(), instance);
		}
		for (Element mapping : children(root, "filter-mapping")) {
			filters.put(byName.get(text(mapping, "filter-name")), text(mapping, "url-pattern"));
		}
		// Only the first servlet element is started. Every .do request goes to it, because no
		// servlet-mapping is read.
		Element servletElement = children(root, "servlet").get(0);
		MockServletConfig config = new MockServletConfig(servletContext, text(servletElement, "servlet-name"));
		for (Element param : children(servletElement, "init-param")) {
			config.addInitParameter(text(param, "param-name"), text(param, "param-value"));
		}
		servlet = (HttpServlet) Class.forName(text(servletElement, "servlet-class")).newInstance();
		servlet.init(config);
	}

	/**
	 * getElementsByTagName searches all descendants in document order, not only direct children.
	 */
	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static String text(Element parent, String name) {
		// The named child must exist; otherwise item(0) is null and the call fails with a
		// NullPointerException.
		return parent.getElementsByTagName(name).item(0).getTextContent().trim();
	}

	public MockHttpServletRequest request(String method, String path, MockHttpSession session, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, method, CONTEXT_PATH + path);
		request.setContextPath(CONTEXT_PATH);
		request.setServletPath(path);
		request.setSession(session);
		// params alternate name and value, e.g. ("curDir", "docs"). An odd count fails on params[i
		// + 1], and a repeated name adds a second value.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	public MockHttpServletResponse perform(MockHttpServletRequest request) throws Exception {
		final List<Filter> chain = new ArrayList<Filter>();
		for (Map.Entry<Filter, String> entry : filters.entrySet()) {
			if ("/*".equals(entry.getValue()) || request.getServletPath().endsWith(entry.getValue().substring(1))) {
				chain.add(entry.getKey());
			}
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		new FilterChain() {
			// Index of the next filter. Each doFilter call advances it, so each filter runs at
			// most once, and a filter that does not call the chain ends the request there.
			private int next;

			public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException {
				if (next < chain.size()) {
					chain.get(next++).doFilter(request, response, this);
				} else if (((HttpServletRequest) request).getServletPath().endsWith(".do")) {
					servlet.service(request, response);
				}
			}
		}.doFilter(request, response);
		return response;
	}

	public MockHttpServletResponse perform(String method, String path, MockHttpSession session, String... params) throws Exception {
		return perform(request(method, path, session, params));
	}

	/**
	 * A session signed in through the login form.
	 */
	public MockHttpSession login(String loginId, String password) throws Exception {
		// The session is returned whether or not the credentials were accepted; a failed sign-in
		// only shows in later requests.
		MockHttpSession session = new MockHttpSession(servletContext);
		perform("POST", "/j_spring_security_check", session, "j_username", loginId, "j_password", password);
		return session;
	}
}
