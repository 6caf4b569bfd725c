package cn.garnotra.common.service;

import cn.garnotra.common.model.AuditOperation;

/**
 * AuditOperation管理
 */
public interface AuditOperationManager extends BaseManager<AuditOperation> {

}
