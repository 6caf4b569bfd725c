/*
 * Builds the workgroup tree afresh from one iBatis query on each call, then answers node and
 * subtree lookups from it. tree() links the nodes in two passes over the same list, and addSubtree
 * walks the children lists that tree() filled.
 */
package cn.garnotra.um.service.impl;

import cn.garnotra.um.model.Workgroup;
import cn.garnotra.um.service.WorkgroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * 工作组管理, 工作组树由上级工作组 id 构成
 */
public class WorkgroupManagerImpl extends SqlMapClientDaoSupport implements WorkgroupManager {

	/**
	 * 全部工作组, 每个节点带有上级与下级
	 */
	@SuppressWarnings("unchecked")
	private Map<Integer, Workgroup> tree() {
		List<Workgroup> all = getSqlMapClientTemplate().queryForList("User.selectAllWorkgroups");
		Map<Integer, Workgroup> nodes = new HashMap<Integer, Workgroup>();
		for (Workgroup workgroup : all) {
			// Every node gets an empty children list first, so the second pass can append to it
			// and leaves still iterate safely.
			workgroup.setChildren(new ArrayList<Workgroup>());
			nodes.put(workgroup.getId(), workgroup);
		}
		for (Workgroup workgroup : all) {
			// Swaps the loaded parent object for the map node with the same id, so links join
			// shared nodes. An unknown parent id becomes null, which makes the node a root.
			Workgroup parent = workgroup.getParent() == null ? null : nodes.get(workgroup.getParent().getId());
			workgroup.setParent(parent);
			if (parent != null) {
				parent.getChildren().add(workgroup);
			}
		}
		return nodes;
	}

	public Workgroup getFromTree(Integer id) {
		return tree().get(id);
	}

	public List<String> getWorkgroupAndChildrenFromTree(Integer id) {
		List<String> ids = new ArrayList<String>();
		Workgroup workgroup = getFromTree(id);
		if (workgroup != null) {
			addSubtree(workgroup, ids);
		}
		return ids;
	}

	private void addSubtree(Workgroup workgroup, List<String> ids) {
		ids.add(workgroup.getId().toString());
		for (Workgroup child : workgroup.getChildren()) {
			addSubtree(child, ids);
		}
	}
}
