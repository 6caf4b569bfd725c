package cn.garnotra.common.web.util;

/**
 * 按 web.xml 的 log4jConfigLocation 初始化与关闭 log4j, 由 Spring 的同名类完成
 */
public abstract class Log4jWebConfigurer extends org.springframework.web.util.Log4jWebConfigurer {
}
