/*
 * Declares a memberless marker annotation usable on types, fields, methods and constructors.
 */
package com.google.firebase.a;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@KeepForSdk
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface a_2 {}
