/*
 * Generic service contract that the entity manager interfaces extend: lookups by id, field value
 * or pattern, and create, update, save and delete.
 */
package cn.garnotra.common.service;

import cn.garnotra.common.dao.impl.BaseQuery;

import java.util.List;

/**
 * ManagerService 基类
 */
public interface BaseManager <T>{
	/**
	 * get declares its own type parameter T, so the caller's expected type decides the result
	 * type.
	 */
	public <T> T  get(Integer id);

	public void create(T t);

	public void update(T t);

	public void save(T t);
	
	public List<T> listAll();

    public List<T> query(BaseQuery query);

	public void delete(Integer id);

	public void delete(T t);
	
	public List<T> findByLike(String fieldName , String likeStr);
	
	public List<T> findBy(String fieldName , String fieldValue);
	
	public <T> T findUniqueBy(String fieldName , String fielValue);
}
