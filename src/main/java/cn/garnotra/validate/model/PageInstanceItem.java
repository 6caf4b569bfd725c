/*
 * Per-field settings on one page: whether the field is hidden or read-only, which PageField it
 * applies to, and its validation rules. Both flags default to false, so an unset item shows an
 * editable field; the rule list stays null until set.
 */
package cn.garnotra.validate.model;

import java.io.Serializable;
import java.util.List;

/**
 * 页面字段的隐藏、只读与校验规则
 */
public class PageInstanceItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean hidden;
	private boolean readOnly;
	private PageField pageField;
	private List<PageFieldInstanceValidate> pageFieldInstanceValidates;

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public PageField getPageField() {
		return pageField;
	}

	public void setPageField(PageField pageField) {
		this.pageField = pageField;
	}

	public List<PageFieldInstanceValidate> getPageFieldInstanceValidates() {
		return pageFieldInstanceValidates;
	}

	public void setPageFieldInstanceValidates(List<PageFieldInstanceValidate> pageFieldInstanceValidates) {
		this.pageFieldInstanceValidates = pageFieldInstanceValidates;
	}
}
