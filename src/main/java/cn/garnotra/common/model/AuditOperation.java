/*
 * Bean holding the URL of one audited operation in the dotted form auditoperation.list, plus the
 * inherited id.
 */
package cn.garnotra.common.model;

/**
 * 需要审计的操作, url 形如 auditoperation.list
 */
public class AuditOperation extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
