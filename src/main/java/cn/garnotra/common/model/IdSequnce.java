/*
 * Sequence table row keyed by name rather than an integer id, so it sits outside BaseModel. curVal
 * holds the current value and updatedAt the time it last changed.
 */
package cn.garnotra.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 序列表的一行, 以 name 为主键
 */
public class IdSequnce implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private Integer curVal;
	private Date updatedAt;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getCurVal() {
		return curVal;
	}

	public void setCurVal(Integer curVal) {
		this.curVal = curVal;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}
}
