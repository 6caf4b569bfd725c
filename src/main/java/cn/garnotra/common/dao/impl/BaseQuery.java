/*
 * Holds paging state: a one-based page (default 1), a page size (default 20), a row total and a
 * one-based start row, with page and start each derived from the other when needed.
 */
package cn.garnotra.common.dao.impl;

/**
 * 
 * 分页基类
 */
public class BaseQuery {
	private static final int DEFAULT_CURRENT_PAGE = 1;
	private static final int DEFAULT_PAGE_SIZE = 20;
	private int currentPage = DEFAULT_CURRENT_PAGE;
	private int pageSize = DEFAULT_PAGE_SIZE;
	private int total;

	private int start;

	public Integer getCurrentPage() {
		if (start == 0)
			return currentPage;
		if (start > 0)
			currentPage = (start - 1) / pageSize + 1;
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getEnd() {
		if (getTotal() == 0)
			return 0;
		int end = getPageSize() * getCurrentPage();
		if (end > total)
			end = total;
		return end;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getStart() {
		if (start > 0)
			return start;
		// Page 3 at size 20 gives 41, capped at total; the value is kept, so a later page change
		// leaves start as it was.
		start = pageSize * (currentPage - 1) + 1;
		if (start >= total)
			start = total;
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

}
