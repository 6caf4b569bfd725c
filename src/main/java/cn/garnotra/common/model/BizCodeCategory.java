/*
 * Serializable bean for a business code category, keyed by its name rather than a numeric id, so
 * it does not extend BaseModel; description is free text.
 */
package cn.garnotra.common.model;

import java.io.Serializable;

/**
 * 业务代码类别, 以 name 为主键
 */
public class BizCodeCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
