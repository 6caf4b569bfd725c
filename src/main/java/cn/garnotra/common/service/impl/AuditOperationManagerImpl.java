/*
 * Audit operation manager with all behaviour inherited from the base; its getter casts the
 * injected base DAO, so calling it needs an AuditOperationDAO to have been injected.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.dao.AuditOperationDAO;
import cn.garnotra.common.model.AuditOperation;
import cn.garnotra.common.service.AuditOperationManager;

/**
 * AuditOperation管理
 */
public class AuditOperationManagerImpl extends BaseManagerImpl<AuditOperation> implements AuditOperationManager {
	public AuditOperationDAO getAuditOperationDAO(){
		return (AuditOperationDAO)this.baseDAO;
	}
}
