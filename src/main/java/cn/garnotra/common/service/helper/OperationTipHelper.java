/*
 * Groups operation tips by module once, at construction, into lists that keep the input order. get
 * then returns one module's list, or null for a module with no tips.
 */
package cn.garnotra.common.service.helper;

import cn.garnotra.common.model.OperationTip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationTipHelper {
	private List<OperationTip> allOperationTips;
	
	private Map<String,List<OperationTip>> opeartionTipsMap;
	
	public OperationTipHelper(List<OperationTip> allOperationTips){
		this.allOperationTips = allOperationTips;
		opeartionTipsMap = new HashMap<String,List<OperationTip>>();
		list2map();
	}
	
	public Map<String,List<OperationTip>> getOpeartionTipsMap(){
		return opeartionTipsMap;
	}
	
	public List<OperationTip> get(String module){
		return opeartionTipsMap.get(module);
	}
	
	private void list2map(){
		for(OperationTip o : allOperationTips){
			// The first tip of a module creates its list; later tips of that module are appended
			// to it.
			if(!opeartionTipsMap.containsKey(o.getModule())){
				opeartionTipsMap.put(o.getModule(), new ArrayList<OperationTip>());
			}
			opeartionTipsMap.get(o.getModule()).add(o);
		}
	}
}
