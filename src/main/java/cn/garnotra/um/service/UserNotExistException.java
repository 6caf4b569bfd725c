/*
 * Checked exception whose message is the missing login id followed by a fixed suffix.
 */
package cn.garnotra.um.service;

/**
 * 用户不存在
 */
public class UserNotExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public UserNotExistException(String loginId) {
		super(loginId + " 不存在");
	}
}
