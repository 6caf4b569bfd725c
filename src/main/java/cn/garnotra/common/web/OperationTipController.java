/*
 * Admin handlers for operation tips, all backed by the injected OperationTipManager. They list
 * every tip, open one for editing or start a blank one, and save or delete before redirecting back
 * to the list.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.model.OperationTip;
import cn.garnotra.common.service.OperationTipManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.servlet.ModelAndView;

public class OperationTipController extends BaseMultiActionController {
	private OperationTipManager operationTipManager;

	public void setOperationTipManager(OperationTipManager operationTipManager) {
		this.operationTipManager = operationTipManager;
	}

	public ModelAndView list(HttpServletRequest request,
			HttpServletResponse response) {
		List list = operationTipManager.listAll();
		return new ModelAndView("admin/listOperationTips", "allOperationTips",
				list);
	}

	public ModelAndView delete(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		// This call has no default, so a non-numeric id throws ServletRequestBindingException here
		// rather than falling back as in edit.
		Integer id = ServletRequestUtils.getIntParameter(request, "id");
		operationTipManager.delete(id);
		return new ModelAndView("redirect:/operationtip/list.do");
	}

	public ModelAndView edit(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		OperationTip tip;
		// With the -1 default, an absent or unparsable id gives -1 and opens a blank tip. For
		// example, id=7 loads tip 7, while id=0 or id=-3 also starts a new tip.
		int id = ServletRequestUtils.getIntParameter(request, "id", -1);
		if (id > 0) {
			tip = operationTipManager.get(id);
		} else {
			tip = new OperationTip();
		}
		return new ModelAndView("admin/editOperationTip", "tip", tip);
	}

	public ModelAndView save(HttpServletRequest request,
			HttpServletResponse response, OperationTip tip)
			throws ServletRequestBindingException {
		// Whether the tip is new or existing is left to the manager; the controller only redirects
		// afterwards.
		operationTipManager.save(tip);
		return new ModelAndView("redirect:/operationtip/list.do");
	}
}
