package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.AuditOperationDAO;
import cn.garnotra.common.model.AuditOperation;

/**
 * implement of the dao class AuditOperation
 */
public class AuditOperationDAOImpl extends BaseDAOImpl<AuditOperation> implements
		AuditOperationDAO {

}
