/*
 * Adds name-keyed lookup and deletion of business code categories, and a map form of the whole
 * list.
 */
package cn.garnotra.common.service;

import cn.garnotra.common.model.BizCodeCategory;

import java.util.Map;

/**
 * BizCode管理
 */
public interface BizCodeCategoryManager extends BaseManager<BizCodeCategory> {
	public BizCodeCategory getByName(String name);
	public void deleteByName(String name);
	public Map<String , String> list2map();
}
