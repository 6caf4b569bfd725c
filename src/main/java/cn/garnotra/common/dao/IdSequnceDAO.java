package cn.garnotra.common.dao;

import cn.garnotra.common.model.IdSequnce;

/**
 * Interface of the dao class IdSequnce
 */
public interface IdSequnceDAO extends BaseDAO<IdSequnce> {

	public IdSequnce getSequnceByName(String name);
	
	/**
	 * This advances the sequence's current value and persists it.
	 */
	public void increaseSequnce(IdSequnce seq);
	
	public IdSequnce getSequnceOrderText();
}
