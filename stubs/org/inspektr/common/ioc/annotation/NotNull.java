/*
 * Stand-in for the inspektr library's field annotation, which no package registry serves: marks
 * a field that must be set. Nothing here checks it.
 */
package org.inspektr.common.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {
}
