package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.BizCodeCategoryDAO;
import cn.garnotra.common.model.BizCodeCategory;

/**
 * implement of the dao class BizCodeCategory
 */
public class BizCodeCategoryDAOImpl extends BaseDAOImpl<BizCodeCategory> implements
		BizCodeCategoryDAO {

}
