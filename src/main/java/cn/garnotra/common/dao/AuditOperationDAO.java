package cn.garnotra.common.dao;

import cn.garnotra.common.model.AuditOperation;

/**
 * Interface of the dao class AuditOperation
 */
public interface AuditOperationDAO extends BaseDAO<AuditOperation> {

}
