/*
 * Static pass-throughs to one commons-logging logger named after DevLog, so that logger's
 * configured level decides whether any trace, debug or info message is written.
 */
package cn.garnotra.common.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 开发调试日志
 */
public class DevLog {
	private static final Log log = LogFactory.getLog(DevLog.class);

	private DevLog() {
	}

	public static void trace(Object message) {
		log.trace(message);
	}

	public static void debug(Object message) {
		log.debug(message);
	}

	public static void info(Object message) {
		log.info(message);
	}
}
