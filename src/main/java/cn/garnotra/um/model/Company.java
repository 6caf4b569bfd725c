package cn.garnotra.um.model;

import cn.garnotra.common.model.BaseModel;

/**
 * 公司
 */
public class Company extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String provinceCode;

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
