package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.ConfigPropertyDAO;
import cn.garnotra.common.model.ConfigProperty;

/**
 * implement of the dao class ConfigProperty
 */
public class ConfigPropertyDAOImpl extends BaseDAOImpl<ConfigProperty> implements
		ConfigPropertyDAO {

}
