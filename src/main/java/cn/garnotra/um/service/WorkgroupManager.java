package cn.garnotra.um.service;

import cn.garnotra.um.model.Workgroup;

import java.util.List;

/**
 * 工作组管理
 */
public interface WorkgroupManager {
	/**
	 * 工作组及其下级
	 */
	public Workgroup getFromTree(Integer id);

	/**
	 * 工作组本身及全部下级工作组的 id
	 */
	public List<String> getWorkgroupAndChildrenFromTree(Integer id);
}
