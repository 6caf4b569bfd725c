package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.AuditLogDAO;
import cn.garnotra.common.model.AuditLog;

/**
 * implement of the dao class AuditLog
 */
public class AuditLogDAOImpl extends BaseDAOImpl<AuditLog> implements
		AuditLogDAO {

}
