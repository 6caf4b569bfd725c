/*
 * Static string helpers: null-safe emptiness checks from commons-lang, UTF-8 Base64 decoding and
 * comma joining.
 */
package cn.garnotra.common.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具
 */
public class StringUtil {
	public static final String FILE_SEPARATOR = File.separator;

	private StringUtil() {
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	/**
	 * Unlike isEmpty, this is also true for whitespace-only text such as " ".
	 */
	public static boolean isBlank(String str) {
		return StringUtils.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return StringUtils.isNotBlank(str);
	}

	/**
	 * Base64 解码为 UTF-8 字符串
	 */
	public static String base64Decode(String str) {
		try {
			// A null str throws NullPointerException. UTF-8 is always supported, so the catch only
			// wraps the checked exception.
			return new String(Base64.decodeBase64(str.getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * ["1","2","3"] 变为 "1,2,3"
	 */
	public static String changeList2String(List<String> list) {
		// An empty list gives an empty string, and a null list gives null.
		return StringUtils.join(list, ",");
	}
}
