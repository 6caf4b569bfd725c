/*
 * Query conditions that add workgroup ids as one comma-separated string such as "1,2,3", which
 * UserManagerImpl splits.
 */
package cn.garnotra.um.model;

import cn.garnotra.common.dao.impl.BaseQuery;

/**
 * 用户查询条件, workgroupIds 形如 "1,2,3"
 */
public class UserQuery extends BaseQuery {
	private String workgroupIds;

	public String getWorkgroupIds() {
		return workgroupIds;
	}

	public void setWorkgroupIds(String workgroupIds) {
		this.workgroupIds = workgroupIds;
	}
}
