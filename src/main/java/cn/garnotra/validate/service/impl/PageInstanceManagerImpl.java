/*
 * Loads a page instance with its field rules through the PageInstance.selectDetail iBatis
 * statement, passing the view, workflow and node names in one map.
 */
package cn.garnotra.validate.service.impl;

import cn.garnotra.validate.model.PageInstance;
import cn.garnotra.validate.service.PageInstanceManager;

import java.util.HashMap;
import java.util.Map;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * 页面字段规则管理
 */
public class PageInstanceManagerImpl extends SqlMapClientDaoSupport implements PageInstanceManager {

	public PageInstance getPageInstanceDetailByViewNameAndWorkflow(String viewName, String workflowName, String nodeName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("viewName", viewName);
		params.put("workflowName", workflowName);
		params.put("nodeName", nodeName);
		// The map keys must match the statement's parameter names; queryForObject returns null
		// when no row matches.
		return (PageInstance) getSqlMapClientTemplate().queryForObject("PageInstance.selectDetail", params);
	}
}
