/*
 * Lists every authority by running the User.selectAllAuthorities iBatis statement through the
 * inherited SqlMapClientTemplate.
 */
package cn.garnotra.um.service.impl;

import cn.garnotra.um.model.Authority;
import cn.garnotra.um.service.AuthorityManager;

import java.util.List;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * 权限管理
 */
public class AuthorityManagerImpl extends SqlMapClientDaoSupport implements AuthorityManager {

	@SuppressWarnings("unchecked")
	public List<Authority> listAll() {
		return getSqlMapClientTemplate().queryForList("User.selectAllAuthorities");
	}
}
