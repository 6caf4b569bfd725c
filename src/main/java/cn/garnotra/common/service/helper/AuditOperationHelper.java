/*
 * Builds, once at construction, a map from each audit operation's URL to its id, and exposes that
 * map.
 */
package cn.garnotra.common.service.helper;

import cn.garnotra.common.model.AuditOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditOperationHelper {
	private List<AuditOperation> allAuditOperations;
	
	private Map<String,Integer> urlIdMapper;
	
	public AuditOperationHelper(List<AuditOperation> allAuditOperations){
		this.allAuditOperations = allAuditOperations;
		urlIdMapper = new HashMap<String,Integer>();
		list2map();
	}
	
	public Map<String,Integer> getUrlIdMapper(){
		return urlIdMapper;
	}
	
	private void list2map(){
		for(AuditOperation ao : allAuditOperations){
			// A URL that appears twice keeps the id of its last occurrence in the list.
			urlIdMapper.put(ao.getUrl(), ao.getId());
		}
	}
}
