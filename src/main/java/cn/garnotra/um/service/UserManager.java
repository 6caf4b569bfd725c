/*
 * Service contract for loading a user by login id and for querying users by workgroup. A missing
 * user gives null from one lookup and UserNotExistException from the other.
 */
package cn.garnotra.um.service;

import cn.garnotra.um.model.User;
import cn.garnotra.um.model.UserQuery;

import java.util.List;

/**
 * 用户管理
 */
public interface UserManager {
	/**
	 * 未知的登录名返回 null
	 */
	public User loadUserByLoginId(String loginId);

	public User getByLoginId(String loginId) throws UserNotExistException;

	public List<User> queryUsersWithWorkgroup(UserQuery query);
}
