package cn.garnotra.common.dao;

import cn.garnotra.common.model.BizCodeCategory;

/**
 * Interface of the dao class BizCodeCategory
 */
public interface BizCodeCategoryDAO extends BaseDAO<BizCodeCategory> {

}
