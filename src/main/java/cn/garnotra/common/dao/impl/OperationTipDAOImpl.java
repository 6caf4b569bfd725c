package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.OperationTipDAO;
import cn.garnotra.common.model.OperationTip;

/**
 * implement of the dao class OperationTip
 */
public class OperationTipDAOImpl extends BaseDAOImpl<OperationTip> implements
		OperationTipDAO {

}
