/*
 * Node of the workgroup tree: office flags an office node, roles lists the node's roles, and
 * parent and children link it to its neighbours. WorkgroupManagerImpl.tree rebuilds parent and
 * children for every loaded node, so both ends of a link point at the same objects.
 */
package cn.garnotra.um.model;

import cn.garnotra.common.model.BaseModel;

import java.util.List;

/**
 * 工作组树的节点, office 为科室
 */
public class Workgroup extends BaseModel {
	private static final long serialVersionUID = 1L;

	private boolean office;
	private List<Role> roles;
	private Workgroup parent;
	private List<Workgroup> children;

	public boolean isOffice() {
		return office;
	}

	public void setOffice(boolean office) {
		this.office = office;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public Workgroup getParent() {
		return parent;
	}

	public void setParent(Workgroup parent) {
		this.parent = parent;
	}

	public List<Workgroup> getChildren() {
		return children;
	}

	public void setChildren(List<Workgroup> children) {
		this.children = children;
	}
}
