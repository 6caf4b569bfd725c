/*
 * Runs entity operations against iBatis mapped statements whose ids are a namespace from
 * getSqlMapNamespace plus a fixed suffix, so a namespace Foo sends insert to Foo.insert and
 * property lookups to Foo.selectByMap. Property lookups build a parameter map and add a flag
 * entry, findBy or findLikeBy, set to the string True. isNotUnique combines JDBC key metadata with
 * find, and query pairs a count statement with a page statement through BaseQuery.
 */
package cn.garnotra.common.dao.impl;

import cn.garnotra.common.util.DevLog;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;

abstract class IBatisGenericDao extends SqlMapClientDaoSupport {

	/**
	 * Index of COLUMN_NAME in the rows returned by JDBC getPrimaryKeys.
	 */
	private final static int METADATA_PK_INDEX = 4; // 数据库元数据PRIAMARY_KEY列

	public static final String POSTFIX_INSERT = ".insert";

	public static final String POSTFIX_UPDATE = ".update";

	public static final String POSTFIX_DELETE = ".delete";

	public static final String POSTFIX_DELETE_PRIAMARYKEY = ".deleteByPrimaryKey";

	public static final String POSTFIX_SELECT = ".select";

	public static final String POSTFIX_SELECTMAP = ".selectByMap";

	public static final String POSTFIX_COUNT = ".count";

	public static final String POSTFIX_QUERY = ".query";

	/**
	 * Supplied by each subclass; every statement id below is built from it.
	 */
	abstract String getSqlMapNamespace();

	public <T> T get(Class<T> clazz, Serializable id) {
		final String actionKey = getSqlMapNamespace() + POSTFIX_SELECT;
		@SuppressWarnings("unchecked")
		T result = (T) getSqlMapClientTemplate().queryForObject(actionKey, id);
		return result;
	}

	public <T> List<T> getAll(Class<T> clazz) {
		final String actionKey = getSqlMapNamespace() + POSTFIX_SELECT;
		// Uses the same statement as get, run with a null parameter to list every row.
		List<T> result = getSqlMapClientTemplate().queryForList(actionKey, null);
		return result;
	}

	public void insert(Object entity) {
		final String actionKey = getSqlMapNamespace() + POSTFIX_INSERT;
		getSqlMapClientTemplate().insert(actionKey, entity);
	}

	public void update(Object entity) {
		final String actionKey = getSqlMapNamespace() + POSTFIX_UPDATE;
		getSqlMapClientTemplate().update(actionKey, entity);
	}

	public void remove(Object entity) {
		final String actionKey = getSqlMapNamespace() + POSTFIX_DELETE;
		getSqlMapClientTemplate().delete(actionKey, entity);
	}

	public <T> void removeById(Class<T> clazz, Serializable id) {
		final String actionKey = getSqlMapNamespace() + POSTFIX_DELETE_PRIAMARYKEY;
		getSqlMapClientTemplate().delete(actionKey, id);
	}

	/**
	 * A null map falls back to getAll; otherwise the findBy entry is added to the caller's own
	 * map, so the call changes it.
	 */
	public <T> List<T> find(Class<T> clazz, Map<String, Object> map) {
		if (map == null) {
			return getAll(clazz);
		}
		DevLog.trace(map);
		map.put("findBy", "True");
		final String actionKey = getSqlMapNamespace() + POSTFIX_SELECTMAP;
		@SuppressWarnings("unchecked")
		List<T> result = getSqlMapClientTemplate().queryForList(actionKey, map);
		return result;
	}

	public <T> List<T> findBy(Class<T> clazz, String propertyName, Object value) {
		Assert.hasText(propertyName);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(propertyName, value);
		return find(clazz, map);
	}

	/**
	 * Builds its own map with the findBy flag and expects at most one row; any exception is logged
	 * with its message and cause and yields null.
	 */
	public <T> T findUniqueBy(Class<T> clazz, String propertyName, Object value) {
		Assert.hasText(propertyName);
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put(propertyName, value);
			map.put("findBy", "True");
			DevLog.trace(map);
			final String actionKey = getSqlMapNamespace() + POSTFIX_SELECTMAP;
			@SuppressWarnings("unchecked")
			T result = (T) getSqlMapClientTemplate().queryForObject(actionKey, map);
			return result;
		} catch (Exception e) {
			logger.error("Error when propertie on entity," + e.getMessage(), e.getCause());
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findByLike(Class<T> clazz, String propertyName, String value) {
		Assert.hasText(propertyName);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(propertyName, value);
		// The findLikeBy flag replaces findBy, so the same selectByMap statement receives the
		// value as given, with no wildcards added here.
		map.put("findLikeBy", "True");
		final String actionKey = getSqlMapNamespace() + POSTFIX_SELECTMAP;
		return (List<T>) getSqlMapClientTemplate().queryForList(actionKey, map);
	}

	public boolean isNotUnique(Object entity, String propertyName, String newValue) {
		// The sql map client has no current connection outside its own calls, so the connection
		// comes from the data source and is released, with the metadata result, at the end.
		Connection conn = DataSourceUtils.getConnection(getDataSource());
		ResultSet results = null;
		try {
			DatabaseMetaData meta = conn.getMetaData();
			// propertyName is passed as the table name; the first primary key row supplies the key
			// column.
			results = meta.getPrimaryKeys(conn.getCatalog(), null, propertyName);
			results.next();
			// When there is no key row, getRow is 0 and the method reports not unique.
			if (results.getRow() <= 0) {
				return true;
			}
			String primaryKey = results.getString(METADATA_PK_INDEX);
			// If the checked property list contains the key column name, the check stops and
			// reports unique.
			if (newValue.indexOf(primaryKey) > -1) {
				return false;
			}
			// newValue names the entity's properties, comma separated; another row holding the same
			// values (a different primary key) makes them not unique.
			BeanWrapper bean = new BeanWrapperImpl(entity);
			String idName = primaryKey;
			// Finds the bean property whose name matches the column regardless of case, so the id
			// is read with the bean's own spelling; the last match wins.
			for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
				if (property.getName().equalsIgnoreCase(primaryKey)) {
					idName = property.getName();
				}
			}
			Map<String, Object> map = new HashMap<String, Object>();
			for (String name : newValue.split(",")) {
				map.put(name.trim(), bean.getPropertyValue(name.trim()));
			}
			// Example: checking "code" for an entity with id 7 returns true when any row with the
			// same code has an id other than 7.
			for (Object row : find(entity.getClass(), map)) {
				if (!ObjectUtils.nullSafeEquals(bean.getPropertyValue(idName), new BeanWrapperImpl(row).getPropertyValue(idName))) {
					return true;
				}
			}
			return false;
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
			return false;
		} finally {
			JdbcUtils.closeResultSet(results);
			DataSourceUtils.releaseConnection(conn, getDataSource());
		}
	}

	public <T> List<T> query(Class<T> clazz, BaseQuery query) {
		List<T> result = null;

		// The count runs first with the same query object; a null or zero count skips the page
		// query and returns null, not an empty list.
		Integer total = (Integer) getSqlMapClientTemplate().queryForObject(getSqlMapNamespace() + POSTFIX_COUNT, query);
		if (total != null && total != 0) {
			// Total is set before the page query because BaseQuery caps getStart and getEnd at it.
			query.setTotal(total);
			final String actionKey = getSqlMapNamespace() + POSTFIX_QUERY;
			result = getSqlMapClientTemplate().queryForList(actionKey, query);

		}
		return result;
	}

	public <T> List<T> listByMap(Class<T> clazz, Map<String, Object> map) {
		// Works like find without the null fallback: the map must be non-null and gets the findBy
		// entry added.
		map.put("findBy", "True");
		return getSqlMapClientTemplate().queryForList(getSqlMapNamespace() + POSTFIX_SELECTMAP, map);
	}

}
