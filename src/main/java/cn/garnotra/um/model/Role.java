/*
 * Bean for a named role and the list of authorities it grants. The list is null until set, and the
 * setter keeps the given list itself.
 */
package cn.garnotra.um.model;

import cn.garnotra.common.model.BaseModel;

import java.util.List;

/**
 * 角色及其权限
 */
public class Role extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String name;
	private List<Authority> authorities;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Authority> getAuthorities() {
		return authorities;
	}

	public void setAuthorities(List<Authority> authorities) {
		this.authorities = authorities;
	}
}
