/*
 * Configuration property manager whose find looks a property up by name through the DAO's get,
 * after casting the injected base DAO to ConfigPropertyDAO.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.dao.ConfigPropertyDAO;
import cn.garnotra.common.model.ConfigProperty;
import cn.garnotra.common.service.ConfigPropertyManager;

/**
 * ConfigProperty管理
 */
public class ConfigPropertyManagerImpl extends BaseManagerImpl<ConfigProperty> implements ConfigPropertyManager {
	public ConfigPropertyDAO getConfigPropertyDAO(){
		return (ConfigPropertyDAO)this.baseDAO;
	}
	
	public ConfigProperty find(String name){
		return this.getConfigPropertyDAO().get(name);
	}
}
