/*
 * Spring validator for AuditLog objects whose only rule is that an operation user id must be
 * present.
 */
package cn.garnotra.common.model.validator;

import cn.garnotra.common.model.AuditLog;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

public class AuditLogValidator implements Validator {

	public boolean supports(Class clazz) {
		return AuditLog.class.isAssignableFrom(clazz);
	}

	public void validate(Object target, Errors errors) {
		// rejectIfEmpty rejects a null or empty-string value, so an id made only of spaces still
		// passes.
		ValidationUtils.rejectIfEmpty(errors, "operationUserId", "USER_ID_REQUIRED", "用户信息不能为空");
	}

}
