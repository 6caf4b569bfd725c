/*
 * Bean for one audited business action: an operation id, the date it ran, the acting user's id and
 * the user's IP as text. The row id comes from BaseModel, and every field is null until set.
 */
package cn.garnotra.common.model;

import java.util.Date;

/**
 * 业务操作日志
 */
public class AuditLog extends BaseModel {
	private static final long serialVersionUID = 1L;

	private Integer operationId;
	private Date operationDate;
	private Integer operationUserId;
	private String userIp;

	public Integer getOperationId() {
		return operationId;
	}

	public void setOperationId(Integer operationId) {
		this.operationId = operationId;
	}

	public Date getOperationDate() {
		return operationDate;
	}

	public void setOperationDate(Date operationDate) {
		this.operationDate = operationDate;
	}

	public Integer getOperationUserId() {
		return operationUserId;
	}

	public void setOperationUserId(Integer operationUserId) {
		this.operationUserId = operationUserId;
	}

	public String getUserIp() {
		return userIp;
	}

	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}
}
