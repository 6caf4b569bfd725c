/*
 * Runs each model validator through Spring's Errors API. Each test binds a fresh
 * BeanPropertyBindingResult to the object, runs the validator and checks the field errors. It does
 * this once for an incomplete object and again after the required fields are filled.
 */
package cn.garnotra.common.model.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.garnotra.common.model.AuditLog;
import cn.garnotra.common.model.BizCode;

import org.junit.Test;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Errors;

public class ValidatorTest {

	@Test
	public void auditLogNeedsAUser() {
		AuditLog log = new AuditLog();
		Errors errors = new BeanPropertyBindingResult(log, "auditLog");
		new AuditLogValidator().validate(log, errors);
		// A bare AuditLog has no operationUserId, so the validator is expected to reject that
		// field with the code USER_ID_REQUIRED.
		assertEquals("USER_ID_REQUIRED", errors.getFieldError("operationUserId").getCode());

		log.setOperationUserId(1);
		// A new Errors object is built because the first one still holds the earlier rejection,
		// which would make hasErrors true regardless.
		errors = new BeanPropertyBindingResult(log, "auditLog");
		new AuditLogValidator().validate(log, errors);
		assertFalse(errors.hasErrors());
	}

	@Test
	public void bizCodeNeedsCodeAndName() {
		BizCode code = new BizCode();
		// An empty code must count as missing just as the unset name does, which gives exactly two
		// field errors, one on each field.
		code.setCode("");
		Errors errors = new BeanPropertyBindingResult(code, "bizCode");
		new BizCodeValidator().validate(code, errors);
		assertEquals(2, errors.getFieldErrorCount());
		assertTrue(errors.hasFieldErrors("code"));
		assertTrue(errors.hasFieldErrors("name"));

		code.setCode("M");
		code.setName("男");
		errors = new BeanPropertyBindingResult(code, "bizCode");
		new BizCodeValidator().validate(code, errors);
		assertFalse(errors.hasErrors());
	}
}
