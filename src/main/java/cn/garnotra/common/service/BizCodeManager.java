/*
 * Extends the base contract for business codes with listing by category, a per-category
 * code-to-name map, and a name lookup by category and code.
 */
package cn.garnotra.common.service;

import cn.garnotra.common.model.BizCode;

import java.util.List;
import java.util.Map;

/**
 * BizCode管理
 */
public interface BizCodeManager extends BaseManager<BizCode> {
	public List<BizCode> listAll();
	
	/**
	 * 根据代码类别，取出此种类下全部业务代码
	 * @param category
	 * @return
	 */
	public List<BizCode> listByCategory(String category);//listBy代码类别
	
	public Map<String,Map<String,String> >list2map();
	
	public String getName(String category,String code);
	
	
}
