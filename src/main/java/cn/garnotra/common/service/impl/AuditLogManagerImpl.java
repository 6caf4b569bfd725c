/*
 * Audit log manager on the generic base; its DAO getter casts the injected base DAO to
 * AuditLogDAO.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.dao.AuditLogDAO;
import cn.garnotra.common.model.AuditLog;
import cn.garnotra.common.service.AuditLogManager;

/**
 * 业务Log管理
 */
public class AuditLogManagerImpl extends BaseManagerImpl<AuditLog> implements AuditLogManager {
	public AuditLogDAO getAuditLogDAO(){
		return (AuditLogDAO)this.baseDAO;
	}

}
