/*
 * Loads a user by login id for Spring Security and grants the display name of each authority
 * reachable through the user's own roles and through the roles of the user's workgroups. Names are
 * collected in a HashSet, so an authority reached several ways is granted once, and the grant
 * order is not fixed. These names are the ones RequestMapFactoryBean maps to URLs.
 */
package cn.garnotra.common.security;

import cn.garnotra.um.model.Authority;
import cn.garnotra.um.model.Role;
import cn.garnotra.um.model.User;
import cn.garnotra.um.model.Workgroup;
import cn.garnotra.um.service.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

public class UserSecurityServiceImpl implements UserDetailsService {

	private UserManager userManager;

	public UserDetails loadUserByUsername(String loginId) {
		Set<String> authorityNameSet = new HashSet<String>();
		User user = userManager.loadUserByLoginId(loginId);
		if (user == null) {
			throw new UsernameNotFoundException(loginId + " 不存在");
		}
		List<GrantedAuthority> authorities = null;
		// 1.获取用户关联的角色所拥有的权限 
		if (user.getRoles() != null && !user.getRoles().isEmpty()) {
			Iterator<Role> roleIterator = user.getRoles().iterator();
			while (roleIterator.hasNext()) {
				Role role = roleIterator.next();
				for (Authority authority : role.getAuthorities()) {
					// For example, if a direct role and a workgroup role both hold the same
					// authority, the set keeps one name, and the user gets one grant.
					authorityNameSet.add(authority.getDisplayName());
				}
			}
		}
		// 2.获取用户工作组
		if (user.getWorkgroups() != null && !user.getWorkgroups().isEmpty()) {
			for (Workgroup workgroup : user.getWorkgroups()) {
				if (workgroup.getRoles() != null && !workgroup.getRoles().isEmpty()) {
					Iterator<Role> roleIterator = workgroup.getRoles().iterator();
					while (roleIterator.hasNext()) {
						Role role = roleIterator.next();
						for (Authority authority : role.getAuthorities()) {
							authorityNameSet.add(authority.getDisplayName());
						}
					}
				}
			}
		}

		if (authorityNameSet != null && !authorityNameSet.isEmpty()) {
			// The list is sized to the set, so it holds exactly one entry per distinct display
			// name.
			authorities = new ArrayList<GrantedAuthority>(authorityNameSet.size());
			for (String authorityName : authorityNameSet) {
				authorities.add(new GrantedAuthorityImpl(authorityName));
			}
		}
		// 判断是否为空，若为空，则使用空数组
		GrantedAuthority[] grantedAuthorities = null;
		if (authorities != null && !authorities.isEmpty()) {
			grantedAuthorities = authorities.toArray(new GrantedAuthority[authorities.size()]);
		} else {
			grantedAuthorities = new GrantedAuthority[0];
		}
		// The four true flags mark the account as enabled, not expired, with credentials not
		// expired and not locked, whatever the stored user holds; the password is passed on as
		// stored for the framework to check.
		return new org.springframework.security.userdetails.User(user.getLoginId(), user.getPassword(), true, true, true, true, grantedAuthorities);
	}

	/**
	 * @param userManager the userManager to set
	 */
	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}

}
