/*
 * Business code manager that looks up codes through the base DAO, either by the category field or
 * by a category-and-code parameter map. It also builds a nested category to code to name map over
 * all codes.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.model.BizCode;
import cn.garnotra.common.service.BizCodeManager;
import cn.garnotra.common.util.DevLog;
import cn.garnotra.common.util.IdComparator;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * BizCode管理
 */
public class BizCodeManagerImpl extends BaseManagerImpl<BizCode> implements BizCodeManager {
	public static final String CODE="code";
	public static final String CATEGORY  ="category";
	
	public List<BizCode> listByCategory(String category){
		return this.getBaseDAO().findBy(CATEGORY, category);
	}
	
	/**
	 * Returns the name of the first matching code, or null when the DAO returns null or no rows.
	 */
	public String getName(String category,String code){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put(CATEGORY, category);
		params.put(CODE, code);
		List<BizCode> codes = this.getBaseDAO().listByMap(params);
		if(codes==null || codes.size()==0){
			return null;
		}else{
			DevLog.debug(codes.get(0));
			return codes.get(0).getName();
		}
		
	}
	
	public Map<String,Map<String,String> > list2map(){
		
		List<BizCode> codes = this.listAll();
		//排序，按照id
		if(codes!=null && !codes.isEmpty()){
			Collections.sort(codes, new IdComparator());
			
		}
		
 		// The outer map's order is unspecified, but each inner LinkedHashMap keeps the order set
 		// by the sort above, so a category's codes iterate in that order.
 		Map<String,Map<String,String>> categoryMap = new HashMap<String,Map<String,String>>();
  		for(BizCode code : codes){
  			String category = code.getCategory();
  			if(!categoryMap.containsKey(category)){
  				categoryMap.put(category, new LinkedHashMap<String, String>());
  			}
  			Map<String,String> maps =  categoryMap.get(category) ;
  			maps.put(code.getCode(), code.getName());
  			
  		}
  		return categoryMap;
  	}
	
}
