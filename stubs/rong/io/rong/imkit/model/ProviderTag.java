package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the Rong IM SDK's message provider tag: which content a provider draws and how its
 * row is laid out.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;

    boolean hide() default false;

    boolean showReadState() default false;

    boolean showWarning() default true;

    boolean showProgress() default true;

    boolean showSummaryWithName() default true;
}
