/*
 * Spring validator for BizCode objects that requires both a code and a name.
 */
package cn.garnotra.common.model.validator;

import cn.garnotra.common.model.BizCode;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

/**
 * spring 验证
 */
public class BizCodeValidator implements Validator {

	public boolean supports(Class clazz) {
		// isAssignableFrom means subclasses of BizCode are accepted too.
		return BizCode.class.isAssignableFrom(clazz);
	}

	/**
	 * 验证回调
	 */
	public void validate(Object target, Errors errors) {
		ValidationUtils.rejectIfEmpty(errors, "code", "CODE_REQUIRED", "编码不能为空");
		// Both checks always run, so a target missing both fields collects two field errors.
		ValidationUtils.rejectIfEmpty(errors, "name", "NAME_REQUIRED", "名称不能为空");
	}
}
