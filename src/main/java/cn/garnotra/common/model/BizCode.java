/*
 * Bean for one business code: the category it belongs to, the code value and its display name,
 * plus the inherited integer id. All three are free strings, unchecked here.
 */
package cn.garnotra.common.model;

/**
 * 业务代码
 */
public class BizCode extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String category;
	private String code;
	private String name;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
