/*
 * Test handlers that both render "test/mytag" with model key "s". main echoes the request
 * parameter "s", and save shows the text form of a bound TestCommand.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.util.DevLog;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.servlet.ModelAndView;

public class TestController extends BaseMultiActionController {

	private final Log log = LogFactory.getLog(this.getClass());

	public ModelAndView main(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		// Returns null when "s" is absent; the raw query string and the value are both logged.
		String param = ServletRequestUtils.getStringParameter(request, "s");
		DevLog.debug(request.getQueryString());
		DevLog.debug(param);
		return new ModelAndView("test/mytag", "s", param);
	}

	public ModelAndView save(HttpServletRequest request,
			HttpServletResponse response, TestCommand test)
			throws ServletRequestBindingException {
		log.info(test);
		// The command's text form becomes the model value, for example "myTime : null-myMoney :
		// 3.5".
		String param = test.toString();
		return new ModelAndView("test/mytag", "s", param);
	}

}
