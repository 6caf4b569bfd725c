package cn.garnotra.common.dao;

import cn.garnotra.common.model.BizCode;

/**
 * Interface of the dao class BizCode
 */
public interface BizCodeDAO extends BaseDAO<BizCode> {

}
