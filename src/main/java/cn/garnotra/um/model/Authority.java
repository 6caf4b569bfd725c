/*
 * Bean for one protected URL and its display name, the name being what a user is granted; the id
 * comes from BaseModel.
 */
package cn.garnotra.um.model;

import cn.garnotra.common.model.BaseModel;

/**
 * 权限: 受保护的 URL 及其名称, 名称即授予用户的权限
 */
public class Authority extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String authUrl;
	private String displayName;

	public String getAuthUrl() {
		return authUrl;
	}

	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
