/*
 * Base class for form controllers that adds nothing to Spring's SimpleFormController.
 */
package cn.garnotra.common.web;

import org.springframework.web.servlet.mvc.SimpleFormController;

public class BaseFormController extends SimpleFormController {
       
    public BaseFormController() {
        super();
    }
  

}
