package cn.garnotra.validate.model;

import java.io.Serializable;

/**
 * 页面表单字段: 字段名, 标签类型 (input, select, textarea) 与 input 的 type
 */
public class PageField implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fieldName;
	private String tagType;
	private String type;

	/**
	 * For iBatis, which fills the fields of a page field it loads.
	 */
	private PageField() {
	}

	public PageField(String fieldName, String tagType, String type) {
		this.fieldName = fieldName;
		this.tagType = tagType;
		this.type = type;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getTagType() {
		return tagType;
	}

	public String getType() {
		return type;
	}
}
