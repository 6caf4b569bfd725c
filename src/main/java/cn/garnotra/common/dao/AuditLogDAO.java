package cn.garnotra.common.dao;

import cn.garnotra.common.model.AuditLog;

/**
 * Interface of the dao class AuditLog
 */
public interface AuditLogDAO extends BaseDAO<AuditLog> {

}
