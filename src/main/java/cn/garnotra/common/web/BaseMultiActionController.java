/*
 * Supplies Spring MVC multi-action controllers with request binding editors, session flash
 * messages and lookups about the logged-in user: login name, authorities, roles, company,
 * workgroups, province code and display name. The four service fields may be injected, but a
 * lookup that finds one still null fetches it by name from the web application context and keeps
 * it in the field. The controller is shared, so that bean then serves every later request. Several
 * lookups cache their answer in the HTTP session under WebNames keys, so only the first call in a
 * session reaches the user service. It also turns the page configuration for the current view and
 * workflow node into FieldValidator entries on the model, and streams a file as a zip download.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.util.StringUtil;
import cn.garnotra.um.model.Company;
import cn.garnotra.um.model.Role;
import cn.garnotra.um.model.User;
import cn.garnotra.um.model.UserQuery;
import cn.garnotra.um.model.Workgroup;
import cn.garnotra.um.service.CompanyManager;
import cn.garnotra.um.service.UserManager;
import cn.garnotra.um.service.UserNotExistException;
import cn.garnotra.um.service.WorkgroupManager;
import cn.garnotra.validate.model.PageFieldInstanceValidate;
import cn.garnotra.validate.model.PageInstance;
import cn.garnotra.validate.model.PageInstanceItem;
import cn.garnotra.validate.service.FieldValidator;
import cn.garnotra.validate.service.PageInstanceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JsonConfig;
import net.sf.json.util.CycleDetectionStrategy;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.beans.propertyeditors.CustomNumberEditor;
import org.springframework.context.ApplicationContext;
import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;
import org.springframework.web.servlet.support.RequestContextUtils;
import org.springframework.web.util.WebUtils;

public class BaseMultiActionController extends MultiActionController {
	private final static int HTTP_STATUS_500 = 500;

	/**
	 * Chunk size in bytes for each read and write in the sendFile copy loop.
	 */
	private static final int BUF_SIZE = 4096;

	private final Log log = LogFactory.getLog(getClass());

	/**
	 * These managers stay null until injected or first needed; the lookup methods fill them on
	 * demand, and once set they are reused across all requests handled by this controller
	 * instance.
	 */
	protected UserManager userManager;
	protected CompanyManager companyManager;
	protected WorkgroupManager workgroupManager;
	protected PageInstanceManager pageInstanceManager;

	@Override
	protected void initBinder(HttpServletRequest request, ServletRequestDataBinder binder)
			throws Exception {
		// A new formatter per binder because SimpleDateFormat is not thread-safe; request dates
		// must match the yyyy-MM-dd pattern.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// With allowEmpty false, an empty date or BigDecimal parameter is reported as a binding
		// error rather than bound as null.
		binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, false));
		binder.registerCustomEditor(BigDecimal.class, new CustomNumberEditor(BigDecimal.class,
				false));
		// The custom editors are registered first, so anything the superclass adds is layered on
		// top of them.
		super.initBinder(request, binder);
	}

	/**
	 * Messages pile up in a session list named "messages" that is created on first use; null or
	 * blank messages are dropped, so callers may pass a message unchecked.
	 */
	protected void saveMessage(HttpServletRequest request, String message) {
		if (StringUtils.isNotBlank(message)) {
			List<String> messages = (List<String>) WebUtils.getOrCreateSessionAttribute(
					request.getSession(), "messages", ArrayList.class);
			messages.add(message);
		}

	}

	/**
	 * The processId and activityName parameters arrive base64-encoded and are decoded only when
	 * non-blank, so either may stay null in the lookup. The page instance is found by the view's
	 * name plus workflow and node. "fieldValidations" is added to the model only when the list is
	 * non-empty, so views must cope with it being absent.
	 */
	protected void getPageInstance(HttpServletRequest request, ModelAndView view) throws Exception {
		PageInstance pageInstance = null;
		String workflowName = ServletRequestUtils.getStringParameter(request, "processId");
		if (StringUtil.isNotBlank(workflowName)) {
			workflowName = StringUtil.base64Decode(workflowName);
		}
		String nodeName = ServletRequestUtils.getStringParameter(request, "activityName");
		if (StringUtil.isNotBlank(nodeName)) {
			nodeName = StringUtil.base64Decode(nodeName);
		}
		System.out.println("nodeName from bpm is :" + nodeName);
		System.out.println("workflowName from bpm is :" + workflowName);
		String viewName = view.getViewName();
		if (this.pageInstanceManager == null) {
			this.pageInstanceManager = (PageInstanceManager) getAppContext(request).getBean(
					WebNames.PAGE_INSTANCE_MANAGER);
		}
		pageInstance = this.pageInstanceManager.getPageInstanceDetailByViewNameAndWorkflow(
				viewName, workflowName, nodeName);
		if (pageInstance != null) {
			List<FieldValidator> fieldValidations = getFieldValidations(pageInstance);
			if ((fieldValidations != null) && (!fieldValidations.isEmpty())) {
				System.out.println("put fieldValidations in request!" + fieldValidations);
				view.addObject("fieldValidations", fieldValidations);
			}
		}
	}

	/**
	 * Concatenates the validators of each item in item order. Returns null, not an empty list,
	 * when there is no page instance or it has no items.
	 */
	private List<FieldValidator> getFieldValidations(PageInstance pageInstance) {
		List<FieldValidator> list = null;
		if (pageInstance == null) {
			return list;
		}
		if ((pageInstance.getPageInstanceItems() != null)
				&& (!pageInstance.getPageInstanceItems().isEmpty())) {
			list = new ArrayList<FieldValidator>();
			for (int i = 0; i < pageInstance.getPageInstanceItems().size(); i++) {
				list.addAll(changePageFieldItem2FieldValidator(pageInstance.getPageInstanceItems().get(i)));
			}
		}
		return list;
	}

	/**
	 * An item that is both hidden and read-only yields two entries, "hide" then "readonly".
	 * Example: a hidden item with two configured validations yields one "hide" entry and no
	 * validation entries.
	 */
	private List<FieldValidator> changePageFieldItem2FieldValidator(PageInstanceItem item) {
		List<FieldValidator> validators = new ArrayList<FieldValidator>();
		if (item.isHidden()) {
			validators.add(new FieldValidator(item.getPageField().getTagType(), item.getPageField()
					.getFieldName(), "hide"));
		}
		if (item.isReadOnly()) {
			validators.add(new FieldValidator(item.getPageField().getTagType(), item.getPageField()
					.getFieldName(), "readonly"));
		}
		// hidden or read-only fields skip their configured validations
		if ((validators == null) || (validators.isEmpty())) {
			if ((item.getPageFieldInstanceValidates() != null)
					&& (!item.getPageFieldInstanceValidates().isEmpty())) {
				for (int i = 0; i < item.getPageFieldInstanceValidates().size(); i++) {
					PageFieldInstanceValidate vali = item.getPageFieldInstanceValidates().get(i);
					validators.addAll(changePageFieldInstanceValiate2FieldValidator(vali));
				}
			}
		}
		return validators;
	}

	/**
	 * Each configured validation maps to exactly one FieldValidator carrying its type and
	 * parameter; the result is wrapped in a list so the caller can addAll it.
	 */
	private List<FieldValidator> changePageFieldInstanceValiate2FieldValidator(
			PageFieldInstanceValidate vali) {
		List<FieldValidator> validators = new ArrayList<FieldValidator>();
		validators.add(new FieldValidator(vali.getPageField().getTagType(), vali.getPageField()
				.getFieldName(), vali.getValidateType(), vali.getValidateParam()));
		return validators;
	}

	/**
	 * LENIENT cycle detection makes json-lib emit an empty object or array for a back-reference
	 * instead of throwing, so entity graphs with parent links can be serialized.
	 */
	protected JsonConfig configJson() {
		JsonConfig jsonConfig = new JsonConfig();
		jsonConfig.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
		return jsonConfig;
	}

	/**
	 * Expects an authenticated request, because the container principal is dereferenced directly.
	 */
	protected String whoAmI(HttpServletRequest request) {
		return request.getUserPrincipal().getName();
	}

	/**
	 * True only when the exact authority string was granted; the comparison is case-sensitive. A
	 * user with no authorities gets a null map and therefore false.
	 */
	protected boolean hasRight(String right) {
		boolean flag = false;
		Map<String, String> rights = getUserAuthoritiesMap();
		if ((rights != null) && (!rights.isEmpty()) && (rights.containsKey(right))) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Reads the Spring Security authentication of the current thread. Each authority string is
	 * both key and value, so duplicate grants collapse into one entry. Returns null when nothing
	 * was granted.
	 */
	private Map<String, String> getUserAuthoritiesMap() {
		Authentication currentUser = SecurityContextHolder.getContext().getAuthentication();

		Map<String, String> map = null;
		GrantedAuthority[] authorities = currentUser.getAuthorities();
		if ((authorities != null) && (authorities.length > 0)) {
			map = new HashMap<String, String>(authorities.length);
			for (int i = 0; i < authorities.length; i++) {
				GrantedAuthority granted = authorities[i];
				String authority = granted.getAuthority();
				map.put(authority, authority);
			}
		}
		return map;
	}

	/**
	 * Not cached: each call asks the user service again.
	 */
	protected User getCurrentUser(HttpServletRequest request) {
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		return this.userManager.loadUserByLoginId(whoAmI(request));
	}

	/**
	 * Checks role names on the User entity, not Spring Security authorities. Roles with duplicate
	 * names collapse in the map. Returns false when the user is not found or has no roles.
	 */
	protected boolean hasRole(HttpServletRequest request, String roleName) {
		boolean flag = false;
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = this.userManager.loadUserByLoginId(whoAmI(request));
		Map<String, Role> map = null;
		if ((user != null) && (user.getRoles() != null) && (!user.getRoles().isEmpty())) {
			map = new HashMap<String, Role>(user.getRoles().size());
			for (int i = 0; i < user.getRoles().size(); i++) {
				Role r = user.getRoles().get(i);
				map.put(r.getName(), r);
			}
		}
		if ((map != null) && (!map.isEmpty())) {
			flag = map.containsKey(roleName);
		}
		return flag;
	}

	/**
	 * A missing user is reported by UserNotExistException here, which is caught and turned into a
	 * null result. A company id that is null or 0 counts as no company, and the company is then
	 * read from the company tree.
	 */
	protected Company getCurrentCompany(HttpServletRequest request) {
		Company company = null;
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = null;
		try {
			user = this.userManager.getByLoginId(whoAmI(request));
		} catch (UserNotExistException e) {
			e.printStackTrace();
			return company;
		}
		if ((user.getCompany() != null) && (user.getCompany().getId() != null)
				&& (user.getCompany().getId().intValue() != 0)) {
			if (this.companyManager == null) {
				this.companyManager = (CompanyManager) getAppContext(request)
						.getBean(WebNames.COMPANY_MANAGER);
			}
			company = this.companyManager.getFromTree(user.getCompany().getId());
		}
		return company;
	}

	/**
	 * The session value is reused only when non-null. A user without a company stores null, so the
	 * check above misses and the user service is asked again on every call.
	 */
	protected Integer getCurrentCompanyId(HttpServletRequest request) {
		if (request.getSession().getAttribute(WebNames.SESSION_CURRENT_USER_COMPANY_ID) != null) {
			return (Integer) request.getSession().getAttribute(WebNames.SESSION_CURRENT_USER_COMPANY_ID);
		}
		Integer companyId = null;
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = null;
		try {
			user = this.userManager.getByLoginId(whoAmI(request));
		} catch (UserNotExistException e) {
			e.printStackTrace();
			return companyId;
		}
		if ((user.getCompany() != null) && (user.getCompany().getId() != null)
				&& (user.getCompany().getId().intValue() != 0)) {
			companyId = user.getCompany().getId();
		}
		request.getSession().setAttribute(WebNames.SESSION_CURRENT_USER_COMPANY_ID, companyId);
		return companyId;
	}

	/**
	 * Ids, as strings, of the user's company and all companies below it in the tree. The result is
	 * cached in the session the same way as getCurrentCompanyId, including the repeat lookup when
	 * the result is null.
	 */
	protected List<String> getCurrentUserCompanyIds(HttpServletRequest request) {
		if (request.getSession().getAttribute(WebNames.SESSION_CURRENT_USER_COMPANY_IDS) != null) {
			return (List<String>) request.getSession().getAttribute(
					WebNames.SESSION_CURRENT_USER_COMPANY_IDS);
		}
		List<String> list = null;
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = null;
		try {
			user = this.userManager.getByLoginId(whoAmI(request));
		} catch (UserNotExistException e) {
			e.printStackTrace();
			return list;
		}
		if ((user != null) && (user.getCompany() != null) && (user.getCompany().getId() != null)
				&& (user.getCompany().getId().intValue() != 0)) {
			if (this.companyManager == null) {
				this.companyManager = (CompanyManager) getAppContext(request)
						.getBean(WebNames.COMPANY_MANAGER);
			}
			list = this.companyManager.getCompanyAndChildrenFromTree(user.getCompany().getId());
		}

		request.getSession().setAttribute(WebNames.SESSION_CURRENT_USER_COMPANY_IDS, list);
		return list;
	}

	/**
	 * Comma-joined ids of the users in the current user's workgroup subtrees. Example: users 3 and
	 * 7 give "3,7"; no workgroups or no users give "". The call to getCurrentUserWorkgroupIds must
	 * come first, because it ensures userManager is set before queryUsersWithWorkgroup uses it.
	 */
	protected String getAllStaffUserIds(HttpServletRequest request) {
		StringBuffer sb = new StringBuffer();
		List<String> workgroups = getCurrentUserWorkgroupIds(request);
		if ((workgroups != null) && (!workgroups.isEmpty())) {
			UserQuery query = new UserQuery();
			query.setWorkgroupIds(StringUtil.changeList2String(workgroups));
			for (User user : this.userManager.queryUsersWithWorkgroup(query)) {
				sb.append(",").append(user.getId());
			}
		}
		// Drops the leading comma that the loop puts before every id.
		return sb.length() > 0 ? sb.substring(1) : "";
	}

	/**
	 * Returns an empty list, never null. For each workgroup with an id other than null or 0, it
	 * adds that workgroup's id and its descendants' ids. Overlapping subtrees are not
	 * deduplicated, so an id can appear twice.
	 */
	protected List<String> getCurrentUserWorkgroupIds(HttpServletRequest request) {
		List<String> list = new ArrayList<String>();
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = this.userManager.loadUserByLoginId(whoAmI(request));
		if ((user != null) && (user.getWorkgroups() != null) && (!user.getWorkgroups().isEmpty())) {
			if (this.workgroupManager == null) {
				this.workgroupManager = (WorkgroupManager) getAppContext(request)
						.getBean(WebNames.WORKGROUP_MANAGER);
			}
			for (int i = 0; i < user.getWorkgroups().size(); i++) {
				Workgroup t = user.getWorkgroups().get(i);
				if ((t != null) && (t.getId() != null) && (t.getId().intValue() != 0)) {
					list.addAll(this.workgroupManager.getWorkgroupAndChildrenFromTree(t.getId()));
				}
			}
		}

		return list;
	}

	/**
	 * For each workgroup flagged as an office that has a parent with an id, adds the parent's id.
	 * Other workgroups are ignored. Two offices under one parent add that parent's id twice.
	 */
	protected List<String> getCurrentUserWorkgroupIdsLevelDepartment(HttpServletRequest request) {
		List<String> list = new ArrayList<String>();
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = this.userManager.loadUserByLoginId(whoAmI(request));
		if ((user != null) && (user.getWorkgroups() != null) && (!user.getWorkgroups().isEmpty())) {
			if (this.workgroupManager == null) {
				this.workgroupManager = (WorkgroupManager) getAppContext(request)
						.getBean(WebNames.WORKGROUP_MANAGER);
			}
			for (int i = 0; i < user.getWorkgroups().size(); i++) {
				Workgroup t = user.getWorkgroups().get(i);
				if ((t != null) && (t.getId() != null) && (t.getId().intValue() != 0)
						&& (t.isOffice()) && (t.getParent() != null) && (t.getParent().getId()!= null)) {
					list.add(t.getParent().getId().toString());
				}
			}
		}

		return list;
	}

	/**
	 * Returns the user's own list object, or null rather than an empty list when the user has
	 * none.
	 */
	protected List<Workgroup> getCurrentUserWorkgroups(HttpServletRequest request) {
		List<Workgroup> list = null;
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = this.userManager.loadUserByLoginId(whoAmI(request));
		if ((user != null) && (user.getWorkgroups() != null) && (!user.getWorkgroups().isEmpty())) {
			list = user.getWorkgroups();
		}
		return list;
	}

	/**
	 * Picks the first workgroup in the user's list; the result depends on the order of that list.
	 */
	protected Workgroup getCurrentUserWorkgroup(HttpServletRequest request) {
		Workgroup workgroup = null;
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = this.userManager.loadUserByLoginId(whoAmI(request));
		if ((user != null) && (user.getWorkgroups() != null) && (!user.getWorkgroups().isEmpty())) {
			workgroup = user.getWorkgroups().get(0);
		}
		return workgroup;
	}

	/**
	 * Id of the first workgroup as a string, or "" when the user or the workgroups are missing.
	 */
	protected String getSelfWorkgroup(HttpServletRequest request) {
		String workgroupId = "";
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = this.userManager.loadUserByLoginId(whoAmI(request));
		if ((user != null) && (user.getWorkgroups() != null) && (!user.getWorkgroups().isEmpty())) {
			Workgroup w = user.getWorkgroups().get(0);
			if (w != null) {
				workgroupId = w.getId().toString();
			}
		}
		return workgroupId;
	}

	/**
	 * Each of the user's workgroups is reloaded from the workgroup tree, and only its direct
	 * children are collected. Example: workgroups A with children 4 and 5, and B with none, give
	 * "4,5". Returns "" when nothing is found.
	 */
	protected String getLeafWorkgroups(HttpServletRequest request) {
		List<Workgroup> list = null;
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		StringBuffer sb = new StringBuffer("");
		User user = this.userManager.loadUserByLoginId(whoAmI(request));
		if ((user != null) && (user.getWorkgroups() != null) && (!user.getWorkgroups().isEmpty())) {
			list = user.getWorkgroups();
			if (this.workgroupManager == null) {
				this.workgroupManager = (WorkgroupManager) getAppContext(request)
						.getBean(WebNames.WORKGROUP_MANAGER);
			}
			List<Workgroup> childs = new ArrayList<Workgroup>();
			for (int i = 0; i < list.size(); i++) {
				Workgroup t = this.workgroupManager.getFromTree(list.get(i).getId());
				if ((t != null) && (t.getChildren() != null) && (!t.getChildren().isEmpty())) {
					childs.addAll(t.getChildren());
				}
			}
			if ((childs != null) && (!childs.isEmpty())) {
				for (int i = 0; i < childs.size(); i++) {
					Workgroup w = childs.get(i);
					if (w != null) {
						sb.append(",").append(w.getId());
					}
				}
			}
		}
		// strip the leading comma
		return sb.length() > 0 ? sb.toString().substring(1) : "";
	}

	/**
	 * Caches the user id in the session. A user who does not exist gets null, and nothing is
	 * stored for them.
	 */
	protected Integer getCurrentUserId(HttpServletRequest request) {
		if (request.getSession().getAttribute(WebNames.SESSION_CURRENT_USER_ID) != null) {
			return (Integer) request.getSession().getAttribute(WebNames.SESSION_CURRENT_USER_ID);
		}
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = null;
		try {
			user = this.userManager.getByLoginId(whoAmI(request));
		} catch (UserNotExistException e) {
			e.printStackTrace();
			return null;
		}
		request.getSession().setAttribute(WebNames.SESSION_CURRENT_USER_ID, user.getId());
		return user.getId();
	}

	/**
	 * request.getSession() creates a session if none exists. getRequiredWebApplicationContext
	 * throws IllegalStateException when no root web application context is configured.
	 */
	protected ApplicationContext getAppContext(HttpServletRequest request) {
		HttpSession session = request.getSession();
		return WebApplicationContextUtils
				.getRequiredWebApplicationContext(session.getServletContext());
	}

	/**
	 * Looks up a display name in a servlet-context map of type to (code to name). Blank arguments
	 * are logged and return "". An unknown type or an empty type map returns "", while an unknown
	 * code within a known type returns null from Map.get. The BIZ_CODES attribute must already be
	 * set, because the outer map is dereferenced directly.
	 */
	protected String getBizCodeNameByBizCode(HttpServletRequest request, String type, String code) {
		String str = "";
		if ((StringUtil.isBlank(type)) || (StringUtil.isBlank(code))) {
			this.log.error("type and code can't be null, when getBizCodeNameByBizCode,type = "
					+ type + " code = " + code);
			return str;
		}
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		Map<String, Map<String, String>> bizCodes = (Map<String, Map<String, String>>) context
				.getAttribute(WebNames.BIZ_CODES);
		Map<String, String> typeCodes = bizCodes.get(type);
		if ((typeCodes != null) && (!typeCodes.isEmpty())) {
			str = typeCodes.get(code);
		}
		return str;
	}

	/**
	 * Returns the context found through the request rather than the root context, so it can see
	 * beans that getAppContext does not.
	 */
	protected WebApplicationContext getWebContext(HttpServletRequest request) {
		return RequestContextUtils.getWebApplicationContext(request);
	}

	/**
	 * ".zip" is always appended and the name is URL-encoded in UTF-8, so "report" is sent as
	 * "report.zip". Content-Length is the file size cast to int. Any exception is caught, printed,
	 * and turned into status 500; if bytes were already sent, that status change can no longer
	 * reach the client.
	 */
	protected void sendFile(HttpServletResponse response, String fileName, File f) {
		try {
			fileName = URLEncoder.encode(fileName + ".zip", "utf8");
			response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
			response.setContentLength((int) f.length());
			byte[] buffer = new byte[BUF_SIZE];
			BufferedOutputStream bos = null;
			BufferedInputStream bis = null;
			try {
				bos = new BufferedOutputStream(response.getOutputStream());
				bis = new BufferedInputStream(new FileInputStream(f));
				int n = -1;
				// read returns -1 only at end of file, so the loop copies every chunk, including
				// short final ones.
				while ((n = bis.read(buffer, 0, buffer.length)) > -1) {
					bos.write(buffer, 0, n);
				}
				response.flushBuffer();
			} finally {
				if (bis != null) {
					bis.close();
				}
				if (bos != null)
					bos.close();
			}
		} catch (Exception e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			e.printStackTrace();
		}
	}

	/**
	 * Caches the province code of the user's company in the session, but only when a company was
	 * found. Returns null when the user or the company is missing, so such users repeat the lookup
	 * on each call.
	 */
	protected String getCurrentProvinceCode(HttpServletRequest request) {
		if (request.getSession().getAttribute(WebNames.SESSION_CURRENT_PROVINCE_CODE) != null) {
			return (String) request.getSession().getAttribute(WebNames.SESSION_CURRENT_PROVINCE_CODE);
		}
		Company company = null;
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = null;
		try {
			user = this.userManager.getByLoginId(whoAmI(request));
		} catch (UserNotExistException e) {
			e.printStackTrace();
			return null;
		}
		if ((user.getCompany() != null) && (user.getCompany().getId() != null)
				&& (user.getCompany().getId().intValue() != 0)) {
			if (this.companyManager == null) {
				this.companyManager = (CompanyManager) getAppContext(request)
						.getBean(WebNames.COMPANY_MANAGER);
			}
			company = this.companyManager.getFromTree(user.getCompany().getId());
		}
		if (company != null) {
			request.getSession().setAttribute(WebNames.SESSION_CURRENT_PROVINCE_CODE,
					company.getProvinceCode());
			return company.getProvinceCode();
		}
		return null;
	}

	/**
	 * Same value as whoAmI: the container principal's name.
	 */
	protected String getCurrentUserLoginName(HttpServletRequest request) {
		return request.getUserPrincipal().getName();
	}

	/**
	 * Caches the user's display name in the session. A missing user gives null, and nothing is
	 * stored.
	 */
	protected String getCurrentUserName(HttpServletRequest request) {
		if (request.getSession().getAttribute(WebNames.SESSION_CURRENT_USER_NAME) != null) {
			return (String) request.getSession().getAttribute(WebNames.SESSION_CURRENT_USER_NAME);
		}
		if (this.userManager == null) {
			this.userManager = (UserManager) getAppContext(request).getBean(WebNames.USER_MANAGER);
		}
		User user = null;
		try {
			user = this.userManager.getByLoginId(whoAmI(request));
		} catch (UserNotExistException e) {
			e.printStackTrace();
			return null;
		}
		request.getSession().setAttribute(WebNames.SESSION_CURRENT_USER_NAME, user.getName());
		return user.getName();
	}
}
