package cn.garnotra.common.dao;

import cn.garnotra.common.model.OperationTip;

/**
 * Interface of the dao class OperationTip
 */
public interface OperationTipDAO extends BaseDAO<OperationTip> {

}
