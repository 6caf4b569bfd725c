/*
 * Service contract for listing companies and for finding one company, or the ids of its subtree,
 * by id.
 */
package cn.garnotra.um.service;

import cn.garnotra.um.model.Company;

import java.util.List;

/**
 * 公司管理
 */
public interface CompanyManager {
	public List<Company> listAll();

	public Company getFromTree(Integer id);

	/**
	 * 公司本身及全部下级公司的 id
	 */
	public List<String> getCompanyAndChildrenFromTree(Integer id);
}
