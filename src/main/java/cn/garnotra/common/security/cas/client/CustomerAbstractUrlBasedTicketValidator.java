package cn.garnotra.common.security.cas.client;

import org.jasig.cas.client.validation.AbstractUrlBasedTicketValidator;

/**
 * CAS 客户端 URL 校验基类, 由 CAS client 的 AbstractUrlBasedTicketValidator 完成
 */
public abstract class CustomerAbstractUrlBasedTicketValidator extends AbstractUrlBasedTicketValidator {

	protected CustomerAbstractUrlBasedTicketValidator(final String casServerUrlPrefix) {
		super(casServerUrlPrefix);
	}
}
