/*
 * Builds, lazily and once, a Spring Security request map from each authority's URL to a config
 * attribute named by that authority's display name. getObject calls init on first use, and init
 * reads all authorities through the injected manager, so setAuthorityManager must run before the
 * first getObject. The LinkedHashMap keeps the order that listAll returns.
 */
package cn.garnotra.common.security;

import cn.garnotra.um.model.Authority;
import cn.garnotra.um.service.AuthorityManager;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.SecurityConfig;
import org.springframework.security.intercept.web.RequestKey;

/**
 * 权限管理工厂类
 */
public class RequestMapFactoryBean implements FactoryBean {

	private AuthorityManager authorityManager;
	private LinkedHashMap<RequestKey, ConfigAttributeDefinition> requestMap;

	public void init() {
		List<Authority> authorityList = authorityManager.listAll();
		// On a null or empty list the map stays null, so getObject returns null and runs init
		// again on every later call.
		if (authorityList != null && !authorityList.isEmpty()) {
			this.requestMap = new LinkedHashMap<RequestKey, ConfigAttributeDefinition>();
			for (int i = 0; i < authorityList.size(); i++) {
				Authority authority = authorityList.get(i);
				String authUrl = authority.getAuthUrl();
				// 权限名称
				List definitions = new LinkedList();
				// The attribute is the display name, which is the same string
				// UserSecurityServiceImpl grants to users, so the names must match for access to
				// be allowed.
				definitions.add(new SecurityConfig(authority.getDisplayName()));
				ConfigAttributeDefinition attributeDefinition = new ConfigAttributeDefinition(definitions);
				RequestKey requestKey = new RequestKey(authUrl);
				// If two authorities yield equal keys, the later put replaces the earlier
				// attribute.
				requestMap.put(requestKey, attributeDefinition);
			}
		}
	}

	public Object getObject() throws Exception {
		if (requestMap == null) {
			init();
		}
		return requestMap;
	}

	public Class getObjectType() {
		return LinkedHashMap.class;
	}

	/**
	 * A singleton FactoryBean lets Spring cache the returned map.
	 */
	public boolean isSingleton() {
		return true;
	}

	/**
	 * @param authorityManager the authorityManager to set
	 */
	public void setAuthorityManager(AuthorityManager authorityManager) {
		this.authorityManager = authorityManager;
	}
}
