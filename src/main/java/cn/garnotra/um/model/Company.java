/*
 * Bean for a company node. parentId holds the id of the parent company, forming the tree that
 * CompanyManagerImpl walks, and provinceCode holds a province code.
 */
package cn.garnotra.um.model;

import cn.garnotra.common.model.BaseModel;

/**
 * 公司, parentId 为上级公司
 */
public class Company extends BaseModel {
	private static final long serialVersionUID = 1L;

	private Integer parentId;
	private String provinceCode;

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
