/*
 * Business code category manager that adds lookup and deletion by name through the base DAO's
 * name-keyed get and delete, plus a map of every category.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.dao.BizCodeCategoryDAO;
import cn.garnotra.common.model.BizCodeCategory;
import cn.garnotra.common.service.BizCodeCategoryManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BizCode管理
 */
public class BizCodeCategoryManagerImpl extends BaseManagerImpl<BizCodeCategory> implements BizCodeCategoryManager {
	public BizCodeCategoryDAO getBizCodeCategoryDAO(){
		return (BizCodeCategoryDAO)this.baseDAO;
	}
	
	public BizCodeCategory getByName(String name){
		return this.getBaseDAO().get(name);
	}
	
	public void deleteByName(String name) {
		getBaseDAO().delete(name);
	}
	
	/**
	 * Builds a category name to description map from listAll. A repeated name keeps the last
	 * description, and an empty list gives an empty map.
	 */
	public Map<String , String> list2map(){
  		Map<String , String > bizCodeCategoryMap = new HashMap<String, String>();
  		List<BizCodeCategory> bizCodeCategoryList = super.listAll();
  		for(BizCodeCategory category : bizCodeCategoryList){
  			bizCodeCategoryMap.put(category.getName() , category.getDescription());
  		}
  		return bizCodeCategoryMap;
  	}
}
