package cn.garnotra.validate.service;

import cn.garnotra.validate.model.PageInstance;

/**
 * 页面字段规则管理
 */
public interface PageInstanceManager {
	/**
	 * 按视图名、流程名与节点名取页面实例及其字段、校验, 没有时为 null
	 */
	public PageInstance getPageInstanceDetailByViewNameAndWorkflow(String viewName, String workflowName, String nodeName);
}
