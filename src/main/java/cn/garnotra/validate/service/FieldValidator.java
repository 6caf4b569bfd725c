/*
 * Description of one rule sent to a page: tag type, field name, rule kind and an optional
 * parameter, none of which change after construction. The three-argument constructor leaves
 * validateParam null.
 */
package cn.garnotra.validate.service;

import java.io.Serializable;

/**
 * 交给页面的一条字段规则: hide, readonly 或一种校验
 */
public class FieldValidator implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tagType;
	private String fieldName;
	private String validateType;
	private String validateParam;

	public FieldValidator(String tagType, String fieldName, String validateType) {
		this(tagType, fieldName, validateType, null);
	}

	public FieldValidator(String tagType, String fieldName, String validateType, String validateParam) {
		this.tagType = tagType;
		this.fieldName = fieldName;
		this.validateType = validateType;
		this.validateParam = validateParam;
	}

	public String getTagType() {
		return tagType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getValidateType() {
		return validateType;
	}

	public String getValidateParam() {
		return validateParam;
	}

	@Override
	public String toString() {
		// For example input:title:maxlength:20, or input:title:required:null when there is no
		// parameter.
		return tagType + ":" + fieldName + ":" + validateType + ":" + validateParam;
	}
}
