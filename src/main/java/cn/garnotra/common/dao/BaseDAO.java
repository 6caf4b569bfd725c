/*
 * Declares the generic data access operations, typed by entity T, that each entity DAO interface
 * extends: lookups by property value, by pattern or by id, listing all rows, paged queries through
 * BaseQuery, map-based listing, and insert, update, save and delete.
 */
package cn.garnotra.common.dao;

import cn.garnotra.common.dao.impl.BaseQuery;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Base interface of dao class, include common operations.
 */
public interface BaseDAO<T> {

	public List<T> findBy(String propertyName, Object value);

	public List<T> findByLike(String propertyName, String value);

	public T findUniqueBy(String propertyName, Object value);

	public T get(Serializable id);

	public List<T> listAll();

	public String getIdName(Class clazz);

	public String getPrimaryKeyName();

	public void delete(Serializable id);

	public void delete(Object entity);

	public void save(Object entity);

	public void insert(Object entity);

	public void update(Object entity);

	public void setPrimaryKeyName(String primaryKeyName);

	public List<T> query(BaseQuery query);

	public List<T> listByMap(Map<String, Object> map);

	public DataSource getCurrentDataSource();

}
