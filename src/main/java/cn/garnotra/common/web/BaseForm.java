/*
 * Empty serializable base class for form objects.
 */
package cn.garnotra.common.web;

import java.io.Serializable;

public class BaseForm implements Serializable {

    public BaseForm() {
        super();
    }

}
