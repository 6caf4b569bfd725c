/*
 * Adds to the base DAO a sequence lookup by name and one through a second, parameterless
 * statement; increaseSequnce raises the current value in memory, then writes it with the inherited
 * update.
 */
package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.IdSequnceDAO;
import cn.garnotra.common.model.IdSequnce;

/**
 * implement of the dao class IdSequnce
 */
public class IdSequnceDAOImpl extends BaseDAOImpl<IdSequnce> implements
		IdSequnceDAO {

	private static final String SELECT_BY_NAME = "IdSequnce.selectByName";
	
	private static final String SELECT_ORDER_TEXT = "IdSequnce.selectSeqOrderText";
	
	@Override
	public IdSequnce getSequnceByName(String name) {
		return (IdSequnce) getSqlMapClientTemplate().queryForObject(SELECT_BY_NAME, name);
	}

	@Override
	public void increaseSequnce(IdSequnce seq) {
		// Example: curVal 41 becomes 42 before the row is updated.
		seq.setCurVal(seq.getCurVal()+1);
		this.update(seq);
	}

	@Override
	public IdSequnce getSequnceOrderText() {
		return (IdSequnce) getSqlMapClientTemplate().queryForObject(SELECT_ORDER_TEXT);
	}

}
