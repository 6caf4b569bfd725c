package cn.garnotra.common.service;

import cn.garnotra.common.model.ConfigProperty;

/**
 * ConfigProperty管理
 */
public interface ConfigPropertyManager extends BaseManager<ConfigProperty> {
	/**
	 * 根据name获取ConfigProperty
	 * @param name
	 * @return
	 */
	public ConfigProperty find(String name);
}
