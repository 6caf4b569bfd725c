/*
 * Implements the generic manager contract by handing each call straight to an injected BaseDAO,
 * which must be set through setBaseDAO before use. Subclasses reuse it and cast the DAO to their
 * own type. It also offers subclasses the current user's role names from the Spring Security
 * context.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.dao.BaseDAO;
import cn.garnotra.common.dao.impl.BaseQuery;
import cn.garnotra.common.service.BaseManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;

/**
 * ManagerService 基类
 */
public class BaseManagerImpl<T> implements BaseManager<T> {
	public BaseDAO<T> baseDAO;
	/**
	 * 取得当前用户的角色
	 * 
	 * @return
	 */
	protected List<String> getUserAuthorities() {
		Authentication auth = SecurityContextHolder.getContext()
				.getAuthentication();
		
		// Returns null, not an empty list, when there is no authentication or it carries no
		// authorities.
		List<String> roles = null;
		if (auth == null) {
			return roles;
		}
		GrantedAuthority[] authorities = auth.getAuthorities();
		if (authorities != null && authorities.length > 0) {
			roles = new ArrayList<String>(authorities.length);
			for (int i = 0; i < authorities.length; i++) {
				roles.add(authorities[i].getAuthority());
			}
		}
		return roles;

	}
	
	public BaseDAO<T> getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(BaseDAO<T> baseDAO) {
		this.baseDAO = baseDAO;
	}

	public void delete(Integer id) {
		baseDAO.delete(id);
	}

	public void delete(T t) {
		baseDAO.delete(t);

	}

	/**
	 * The method's own type parameter shadows the class's T, so the unchecked cast yields whatever
	 * type the caller assigns to.
	 */
	public <T> T get(Integer id) {
		return (T) baseDAO.get(id);
	}

	public List<T> listAll() {
		return baseDAO.listAll();
	}

    public List<T> query(BaseQuery query){
        return baseDAO.query(query);
    }

	public void save(T t) {
		baseDAO.save(t);
	}

	/**
	 * create maps to the DAO's insert, while save maps to its save.
	 */
	public void create(T t) {
		baseDAO.insert(t);

	}

	public void update(T t) {
		baseDAO.update(t);

	}


	public List<T> findByLike(String fieldName, String likeStr) {

		return baseDAO.findByLike(fieldName, likeStr);
	}
	
	public List<T> findBy(String fieldName, String fieldValue){
		
		return baseDAO.findBy(fieldName, fieldValue);
	}
	
	public <T> T findUniqueBy(String fieldName , String fielValue){
		
		return (T) baseDAO.findUniqueBy(fieldName, fielValue);
	}	
}
