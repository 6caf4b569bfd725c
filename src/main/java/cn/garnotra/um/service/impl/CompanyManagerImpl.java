/*
 * Reads all companies through one iBatis statement and answers lookups from that list, re-querying
 * on each call.
 */
package cn.garnotra.um.service.impl;

import cn.garnotra.um.model.Company;
import cn.garnotra.um.service.CompanyManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * 公司管理, 公司树由 parentId 构成
 */
public class CompanyManagerImpl extends SqlMapClientDaoSupport implements CompanyManager {

	@SuppressWarnings("unchecked")
	public List<Company> listAll() {
		return getSqlMapClientTemplate().queryForList("User.selectAllCompanies");
	}

	public Company getFromTree(Integer id) {
		for (Company company : listAll()) {
			// A company with a null id throws NullPointerException here; an id that matches no
			// company returns null.
			if (company.getId().equals(id)) {
				return company;
			}
		}
		return null;
	}

	public List<String> getCompanyAndChildrenFromTree(Integer id) {
		List<Company> all = listAll();
		List<String> ids = new ArrayList<String>();
		addSubtree(all, id, ids);
		return ids;
	}

	private void addSubtree(List<Company> all, Integer id, List<String> ids) {
		// Adds each id before its children, so the result is preorder: 1 with child 2 and
		// grandchild 3 gives [1,2,3]. The start id is added even if no company has it.
		ids.add(id.toString());
		for (Company company : all) {
			if (id.equals(company.getParentId())) {
				addSubtree(all, company.getId(), ids);
			}
		}
	}
}
