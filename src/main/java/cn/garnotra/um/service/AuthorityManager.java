/*
 * Service contract that returns every authority as a list.
 */
package cn.garnotra.um.service;

import cn.garnotra.um.model.Authority;

import java.util.List;

/**
 * 权限管理
 */
public interface AuthorityManager {
	public List<Authority> listAll();
}
