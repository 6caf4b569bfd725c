/*
 * Stand-in for the inspektr library's field annotation, which no package registry serves: marks
 * a number field that must exceed value(). Nothing here checks it.
 */
package org.inspektr.common.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GreaterThan {
	int value();
}
