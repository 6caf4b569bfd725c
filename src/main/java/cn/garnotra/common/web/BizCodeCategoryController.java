/*
 * Admin create, read, update and delete screens for business code categories. list and edit render
 * admin views; save and delete change data through BizCodeCategoryManager and then redirect to the
 * list. After every save or delete, the full category list is written again into a servlet-context
 * attribute, so readers across the application see the change without a restart.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.model.BizCodeCategory;
import cn.garnotra.common.service.BizCodeCategoryManager;

import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.servlet.ModelAndView;

public class BizCodeCategoryController extends BaseMultiActionController {
	private final Log log = LogFactory.getLog(getClass());

	private BizCodeCategoryManager bizCodeCategoryManager;

	public void setBizCodeCategoryManager(BizCodeCategoryManager bizCodeCategoryManager) {
		this.bizCodeCategoryManager = bizCodeCategoryManager;
	}

	public ModelAndView list(HttpServletRequest request, HttpServletResponse response)
			throws ServletRequestBindingException {
		List list = this.bizCodeCategoryManager.listAll();
		return new ModelAndView("/admin/listBizCodeCategories", "bizCodeCategories", list);
	}

	/**
	 * With no "name" parameter, an empty category is shown for creation; otherwise the named
	 * category is loaded for editing.
	 */
	public ModelAndView edit(HttpServletRequest request, HttpServletResponse response)
			throws ServletRequestBindingException {
		String name = ServletRequestUtils.getStringParameter(request, "name");
		BizCodeCategory category;
		if (StringUtils.isEmpty(name)) {
			category = new BizCodeCategory();
		} else {
			category = this.bizCodeCategoryManager.getByName(name);
		}
		this.log.debug(category);

		return new ModelAndView("/admin/editBizCodeCategory", "bizCodeCategory", category);
	}

	/**
	 * The category is bound from request parameters using the base class editors. Only
	 * action=create creates; any other value, or none at all, updates.
	 */
	public ModelAndView save(HttpServletRequest request, HttpServletResponse response,
			BizCodeCategory category) throws ServletRequestBindingException {
		this.log.debug(category);

		if ("create".equals(ServletRequestUtils.getStringParameter(request, "action"))) {
			this.bizCodeCategoryManager.create(category);
		} else {
			this.bizCodeCategoryManager.update(category);
		}
		reloadContextCache(request.getSession().getServletContext());

		return new ModelAndView("redirect:/bizcodecategory/list.do");
	}

	/**
	 * Deletes by the "name" parameter, then refreshes the cached list before redirecting.
	 */
	public ModelAndView delete(HttpServletRequest request, HttpServletResponse response)
			throws ServletRequestBindingException {
		String name = ServletRequestUtils.getStringParameter(request, "name");
		this.bizCodeCategoryManager.deleteByName(name);
		reloadContextCache(request.getSession().getServletContext());
		return new ModelAndView("redirect:/bizcodecategory/list.do");
	}

	/**
	 * Replaces the whole servlet-context attribute with a fresh listAll result rather than
	 * patching it.
	 */
	protected void reloadContextCache(ServletContext context) {
		List list = this.bizCodeCategoryManager.listAll();

		this.log.info(list);
		context.setAttribute(WebNames.BIZ_CODE_CATEGORIES, list);
	}
}
