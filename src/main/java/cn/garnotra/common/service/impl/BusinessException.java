/*
 * Checked exception carrying a message, for business rules that fail.
 */
package cn.garnotra.common.service.impl;

/**
 * 业务规则不满足时抛出
 */
public class BusinessException extends Exception {
	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}
}
