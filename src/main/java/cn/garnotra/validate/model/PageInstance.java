/*
 * Holder for a page's list of item rules, each PageInstanceItem giving one field's hidden,
 * read-only and validation settings.
 */
package cn.garnotra.validate.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个页面在某流程节点上的字段规则
 */
public class PageInstance implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<PageInstanceItem> pageInstanceItems;

	public List<PageInstanceItem> getPageInstanceItems() {
		return pageInstanceItems;
	}

	public void setPageInstanceItems(List<PageInstanceItem> pageInstanceItems) {
		this.pageInstanceItems = pageInstanceItems;
	}
}
