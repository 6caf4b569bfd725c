/*
 * Serves the admin pages for news items. It lists all items or one category into "admin/listNews",
 * opens an item or a blank one in "admin/editNews", saves with creator and time stamped, and
 * deletes by id. Save and delete redirect back to the list. Every data access goes through the
 * NewsManager, which must be injected through setNewsManager before any handler runs. newsColumn
 * puts two category lists into request scope for a test view.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.model.News;
import cn.garnotra.common.service.NewsManager;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.servlet.ModelAndView;

public class NewsController extends BaseMultiActionController {
	/**
	 * Category codes passed to NewsManager.listByCategory. newsColumn also uses ANN and NEW as the
	 * names of its request attributes.
	 */
	private static final String ANN = "ANN";
	private static final String NEW = "NEW";
	private static final String KNO = "KNO";

	private final Log log = LogFactory.getLog(this.getClass());

	private NewsManager newsManager;

	public void setNewsManager(NewsManager newsManager) {
		this.newsManager = newsManager;
	}

	public ModelAndView list(HttpServletRequest request,
			HttpServletResponse response) {
		List list = newsManager.listAll();
		return new ModelAndView("admin/listNews", "allNews", list);
	}

	public ModelAndView listByCategory(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		List list;
		String category = ServletRequestUtils.getStringParameter(request,
				"category");
		// A missing parameter and an empty one both fall back to the full list, so "?category="
		// shows every item just as no parameter does.
		if (StringUtils.isEmpty(category)) {
			list = newsManager.listAll();
		} else {
			list = newsManager.listByCategory(category);
		}
		return new ModelAndView("admin/listNews", "allNews", list);
	}

	public ModelAndView newsColumn(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		List newList = newsManager.listByCategory(NEW);
		List annList = newsManager.listByCategory(ANN);
		// The attribute names equal the category codes, so the view reads the lists under "NEW"
		// and "ANN".
		request.setAttribute(NEW, newList);
		request.setAttribute(ANN, annList);
		return new ModelAndView("test/newsColumn");
	}

	public ModelAndView edit(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		News news;
		Integer id = ServletRequestUtils.getIntParameter(request, "id");
		// getIntParameter returns null only when the parameter is absent, which opens a blank News
		// for creating. A non-numeric id throws ServletRequestBindingException instead.
		if (id == null) {
			news = new News();
		} else {
			news = newsManager.get(id);
		}
		return new ModelAndView("admin/editNews", "news", news);
	}

	public ModelAndView save(HttpServletRequest request,
			HttpServletResponse response, News news)
			throws ServletRequestBindingException {
		// Creator and time are set on every save, including saves of an existing item, so an edit
		// records the editing user and the moment of the edit.
		news.setCreatedBy(super.getCurrentUserId(request));
		news.setCreatedAt(new Date());
		log.debug(news);
		newsManager.save(news);
		// Redirecting after the post means a browser refresh reloads the list instead of saving
		// again.
		return new ModelAndView("redirect:/news/list.do");
	}

	public ModelAndView delete(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		Integer id = ServletRequestUtils.getIntParameter(request, "id");
		newsManager.delete(id);
		return new ModelAndView("redirect:/news/list.do");
	}
}
