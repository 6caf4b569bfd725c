/*
 * Serializable name and value pair for one configuration entry. Because name is the key, the class
 * stands apart from BaseModel and its integer id.
 */
package cn.garnotra.common.model;

import java.io.Serializable;

/**
 * 配置项, 以 name 为主键
 */
public class ConfigProperty implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
