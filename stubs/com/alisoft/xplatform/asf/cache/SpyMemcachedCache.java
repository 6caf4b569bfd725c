/*
 * Stand-in implementation of the alisoft xplatform IMemcachedCache: every call is handed to a
 * spymemcached client connected to the servers given as "host:port host:port".
 */
package com.alisoft.xplatform.asf.cache;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

public class SpyMemcachedCache implements IMemcachedCache {

	private final MemcachedClient client;

	public SpyMemcachedCache(String servers) throws IOException {
		client = new MemcachedClient(AddrUtil.getAddresses(servers));
	}

	public Object get(String key) {
		return client.get(key);
	}

	/**
	 * Stores the value with no expiry and waits for the server's answer.
	 */
	public Object put(String key, Object value) {
		return Boolean.valueOf(client.set(key, 0, value).getStatus().isSuccess());
	}

	public Object remove(String key) {
		Object old = client.get(key);
		client.delete(key).getStatus();
		return old;
	}

	public void shutdown() {
		client.shutdown();
	}
}
