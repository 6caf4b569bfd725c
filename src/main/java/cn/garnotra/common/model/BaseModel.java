/*
 * Serializable base bean whose Integer id is null until set; BaseDAOImpl.save treats a null id as
 * a new row.
 */
package cn.garnotra.common.model;

import java.io.Serializable;

/**
 * 实体基类, 带有整数主键 id
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
