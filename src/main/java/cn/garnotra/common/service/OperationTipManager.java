/*
 * Extends the base contract for operation tips with listing the tips of one module.
 */
package cn.garnotra.common.service;

import cn.garnotra.common.model.OperationTip;

import java.util.List;

/**
 * 操作提示管理
 */
public interface OperationTipManager extends BaseManager<OperationTip>{

	public List<OperationTip> listByModule(String module);
}
