/*
 * Stand-in for JBoss Cache's tree cache, which no package registry serves at a version this
 * project can use. A local in-memory tree: each node, named by its Fqn string, holds its own
 * key/value map.
 */
package org.jboss.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cache<K, V> {

	private final Map<String, Map<K, V>> nodes = new ConcurrentHashMap<String, Map<K, V>>();

	public V put(String fqn, K key, V value) {
		Map<K, V> node = nodes.get(fqn);
		if (node == null) {
			synchronized (nodes) {
				node = nodes.get(fqn);
				if (node == null) {
					node = new ConcurrentHashMap<K, V>();
					nodes.put(fqn, node);
				}
			}
		}
		return node.put(key, value);
	}

	public V get(String fqn, K key) {
		Map<K, V> node = nodes.get(fqn);
		return node == null || key == null ? null : node.get(key);
	}

	public V remove(String fqn, K key) {
		Map<K, V> node = nodes.get(fqn);
		return node == null || key == null ? null : node.remove(key);
	}
}
