/*
 * Generic iBatis DAO for one entity type T. Each method passes the entity class, found once in the
 * constructor, to the matching inherited generic operation. A single primary key name, "id" by
 * default, serves every lookup. save picks insert or update from the entity's id.
 */
package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.BaseDAO;
import cn.garnotra.common.model.BaseModel;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * BaseDAO 的 iBatis 实现, SQL map 的命名空间为实体类的简单类名, 如 News.select
 */
public class BaseDAOImpl<T> extends IBatisGenericDao implements BaseDAO<T> {

	private final Class<T> entityClass;

	private String primaryKeyName = "id";

	@SuppressWarnings("unchecked")
	public BaseDAOImpl() {
		// Reads T from the type argument of the direct superclass, so it works when the runtime
		// class extends BaseDAOImpl<News> directly; that subclass gets News.
		entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}

	String getSqlMapNamespace() {
		return entityClass.getSimpleName();
	}

	public List<T> findBy(String propertyName, Object value) {
		return findBy(entityClass, propertyName, value);
	}

	public List<T> findByLike(String propertyName, String value) {
		return findByLike(entityClass, propertyName, value);
	}

	public T findUniqueBy(String propertyName, Object value) {
		return findUniqueBy(entityClass, propertyName, value);
	}

	public T get(Serializable id) {
		return get(entityClass, id);
	}

	public List<T> listAll() {
		return getAll(entityClass);
	}

	/**
	 * Ignores clazz, so every class gets the same configured key name.
	 */
	public String getIdName(Class clazz) {
		return primaryKeyName;
	}

	public String getPrimaryKeyName() {
		return primaryKeyName;
	}

	public void setPrimaryKeyName(String primaryKeyName) {
		this.primaryKeyName = primaryKeyName;
	}

	public void delete(Serializable id) {
		removeById(entityClass, id);
	}

	/**
	 * An argument whose static type is Serializable, which includes BaseModel entities, resolves
	 * to delete(Serializable) instead; only a static type of Object reaches this overload.
	 */
	public void delete(Object entity) {
		remove(entity);
	}

	/**
	 * 没有 id 的实体新增, 否则更新
	 */
	public void save(Object entity) {
		// A BaseModel with any non-null id, 0 included, is updated; new models and all other
		// objects are inserted.
		if (entity instanceof BaseModel && ((BaseModel) entity).getId() != null) {
			update(entity);
		} else {
			insert(entity);
		}
	}

	public List<T> query(BaseQuery query) {
		return query(entityClass, query);
	}

	public List<T> listByMap(Map<String, Object> map) {
		return listByMap(entityClass, map);
	}

	public DataSource getCurrentDataSource() {
		return getDataSource();
	}
}
