package cn.garnotra.common.service;

import cn.garnotra.common.model.AuditLog;

/**
 * 业务Log管理
 */
public interface AuditLogManager extends BaseManager<AuditLog> {

}
