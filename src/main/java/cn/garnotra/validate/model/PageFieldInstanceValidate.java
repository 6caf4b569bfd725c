/*
 * Bean for one validation rule on a page field: the field it applies to, a rule type such as
 * required or maxlength, and the rule's parameter as text. All three are null until set.
 */
package cn.garnotra.validate.model;

import java.io.Serializable;

/**
 * 字段的一条校验规则, 如 required 或 maxlength 与其参数
 */
public class PageFieldInstanceValidate implements Serializable {
	private static final long serialVersionUID = 1L;

	private PageField pageField;
	private String validateType;
	private String validateParam;

	public PageField getPageField() {
		return pageField;
	}

	public void setPageField(PageField pageField) {
		this.pageField = pageField;
	}

	public String getValidateType() {
		return validateType;
	}

	public void setValidateType(String validateType) {
		this.validateType = validateType;
	}

	public String getValidateParam() {
		return validateParam;
	}

	public void setValidateParam(String validateParam) {
		this.validateParam = validateParam;
	}
}
