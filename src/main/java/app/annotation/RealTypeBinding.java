/*
 * Runtime-retained annotation for classes, interfaces and enums that attaches one RealType value,
 * which reflection can read while the app runs.
 */
package app.annotation;

import com.belrivex.tami.common.annotation.RealType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 *     desc  : 元素類型
 * </pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealTypeBinding {
    RealType value();
}
