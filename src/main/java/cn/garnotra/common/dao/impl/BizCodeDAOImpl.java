package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.BizCodeDAO;
import cn.garnotra.common.model.BizCode;

/**
 * implement of the dao class BizCode
 */
public class BizCodeDAOImpl extends BaseDAOImpl<BizCode> implements
		BizCodeDAO {

}
