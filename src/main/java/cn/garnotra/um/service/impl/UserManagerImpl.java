/*
 * Loads users through iBatis statements in the User namespace. getByLoginId wraps the nullable
 * lookup and turns a missing user into UserNotExistException.
 */
package cn.garnotra.um.service.impl;

import cn.garnotra.um.model.User;
import cn.garnotra.um.model.UserQuery;
import cn.garnotra.um.service.UserManager;
import cn.garnotra.um.service.UserNotExistException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * 用户管理: 用户连同公司、角色及其权限、工作组及其角色一起读出
 */
public class UserManagerImpl extends SqlMapClientDaoSupport implements UserManager {

	public User loadUserByLoginId(String loginId) {
		// queryForObject returns null when no row matches.
		return (User) getSqlMapClientTemplate().queryForObject("User.selectByLoginId", loginId);
	}

	public User getByLoginId(String loginId) throws UserNotExistException {
		User user = loadUserByLoginId(loginId);
		if (user == null) {
			throw new UserNotExistException(loginId);
		}
		return user;
	}

	@SuppressWarnings("unchecked")
	public List<User> queryUsersWithWorkgroup(UserQuery query) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Splits "1,2,3" into ["1","2","3"] for the statement. workgroupIds must not be null, and
		// an empty string yields [""].
		params.put("workgroupIds", Arrays.asList(query.getWorkgroupIds().split(",")));
		return getSqlMapClientTemplate().queryForList("User.selectByWorkgroupIds", params);
	}
}
