/*
 * Validates a CAS service ticket, supplying serviceValidate as the URL suffix, and turns the XML
 * reply into an assertion that carries only the user name. The checks run in a fixed order: an
 * empty reply, then a failure element, then a missing user. Each failure raises
 * TicketValidationException.
 */
package cn.garnotra.common.security.cas.client;

import org.jasig.cas.client.util.CommonUtils;
import org.jasig.cas.client.util.XmlUtils;
import org.jasig.cas.client.validation.Assertion;
import org.jasig.cas.client.validation.AssertionImpl;
import org.jasig.cas.client.validation.TicketValidationException;

/**
 * CAS 2.0 协议的 service ticket 校验: 访问 serviceValidate, 从应答中取出用户名
 */
public class CustomerCas20ServiceTicketValidator extends CustomerAbstractCasProtocolUrlBasedTicketValidator {

	public CustomerCas20ServiceTicketValidator(final String casServerUrlPrefix) {
		super(casServerUrlPrefix);
	}

	@Override
	protected String getUrlSuffix() {
		return "serviceValidate";
	}

	@Override
	protected Assertion parseResponseFromServer(final String response) throws TicketValidationException {
		if (CommonUtils.isBlank(response)) {
			throw new TicketValidationException("No response from the CAS server.");
		}
		// Checked before the user element, so a failure reply is reported with the server's own
		// text.
		final String error = XmlUtils.getTextForElement(response, "authenticationFailure");
		if (CommonUtils.isNotBlank(error)) {
			throw new TicketValidationException(error);
		}
		final String principal = XmlUtils.getTextForElement(response, "user");
		if (CommonUtils.isBlank(principal)) {
			throw new TicketValidationException("No principal was found in the response from the CAS server.");
		}
		return new AssertionImpl(principal);
	}
}
