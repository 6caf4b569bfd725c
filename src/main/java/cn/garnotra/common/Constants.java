/*
 * Holds shared string constants: bean names, a classpath pattern for the main context file, a
 * session key and two charset names.
 */
package cn.garnotra.common;

/**
 * 
 *一些上下文环境及其他的常量.
 */
public class Constants {

	public static final String SESSION_ID="sessionId";
	
	public static final String CONTEXT_CONF = "classpath*:main-context.xml";

	public static final String SQL_MAP = "sqlMapClient";

	public static final String DATA_SOURCE = "dataSource";

	public static final String SYS_CONF="systemConfiguration";
	
	public static final String GBK="GBK";
	
	public static final String ISO_8859_1="iso-8859-1";
}
