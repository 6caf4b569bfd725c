/*
 * Exposes the entries of config.properties through static typed getters that all read one shared
 * composite configuration. A static initializer loads the file once, when the class is first used,
 * and attaches a reloading strategy that rereads it after the file changes. If loading fails, the
 * stack trace is printed and the composite stays empty. Getters taking a second argument return
 * that value when the key is absent.
 */
package cn.garnotra.common;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;

/**
 * 
 * 这个类主要处理资源文件的
 */
public class SystemConfiguration {

	static private CompositeConfiguration config = new CompositeConfiguration();

	private static PropertiesConfiguration propertiesConfig;

	static {
		if (propertiesConfig == null) {
			try {
				propertiesConfig = new PropertiesConfiguration("config.properties");
				propertiesConfig.setReloadingStrategy(new FileChangedReloadingStrategy());
				config.addConfiguration(propertiesConfig);
			} catch (ConfigurationException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Private so the class is reached only through its static methods.
	 */
	private SystemConfiguration() {

	}

	public static String getString(String key) {
		return config.getString(key);
	}

	public static String getString(String key, String alternativeValue) {
		return config.getString(key, alternativeValue);
	}

	public static int getInt(String key) {
		return config.getInt(key);
	}

	public static int getInt(String key, int alternativeValue) {
		return config.getInt(key, alternativeValue);
	}

	public static float getFloat(String key) {
		return config.getFloat(key);
	}

	public static float getFloat(String key, float alternativeValue) {
		return config.getFloat(key, alternativeValue);
	}

	public static boolean getBoolean(String key) {
		return config.getBoolean(key);
	}

	public static boolean getBoolean(String key, boolean alternativeValue) {
		return config.getBoolean(key, alternativeValue);
	}

	@SuppressWarnings("all")
	public static String[] getStringArray(String key) {
		return config.getStringArray(key);
	}

	@SuppressWarnings("all")
	public static List<String> getStringList(String key) {
		List<String> list = new ArrayList<String>();
		// Copies the array into a new ArrayList, so callers can add to or remove from the result
		// without affecting the configuration.
		String[] strList = getStringArray(key);
		for (String str : strList) {
			list.add(str);
		}
		return list;
	}

	@SuppressWarnings({ "rawtypes", "deprecation" })
	public static List getList(String key) {
		return config.getList(key);
	}

}
