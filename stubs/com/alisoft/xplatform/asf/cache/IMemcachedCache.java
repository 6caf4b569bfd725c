/*
 * Stand-in for the memcached client interface of the alisoft xplatform cache library, which no
 * package registry serves. Only the members this project calls are declared; SpyMemcachedCache
 * does the work through spymemcached.
 */
package com.alisoft.xplatform.asf.cache;

public interface IMemcachedCache {

	Object get(String key);

	Object put(String key, Object value);

	Object remove(String key);
}
