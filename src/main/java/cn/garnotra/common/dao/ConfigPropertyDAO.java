package cn.garnotra.common.dao;

import cn.garnotra.common.model.ConfigProperty;

/**
 * Interface of the dao class ConfigProperty
 */
public interface ConfigPropertyDAO extends BaseDAO<ConfigProperty> {

}
