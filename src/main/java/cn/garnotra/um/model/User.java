/*
 * Bean for a user account: login id, password, name, the owning company, and lists of roles and
 * workgroups, each null until set. Setters keep the given lists themselves and getters return
 * them, so changing a returned list changes the user.
 */
package cn.garnotra.um.model;

import cn.garnotra.common.model.BaseModel;

import java.util.List;

/**
 * 用户, 含所属公司、角色与工作组
 */
public class User extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String loginId;
	private String password;
	private String name;
	private Company company;
	private List<Role> roles;
	private List<Workgroup> workgroups;

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public List<Workgroup> getWorkgroups() {
		return workgroups;
	}

	public void setWorkgroups(List<Workgroup> workgroups) {
		this.workgroups = workgroups;
	}
}
