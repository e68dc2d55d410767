/*
 * Holds the string keys for the lightening and smoothness beauty effects.
 */
package app.config;

/**
 * 美颜参数
 */
public class BeautyEffectKeys {

    public static final String lightening = "LIGHTENING";
    public static final String smoothness = "SMOOTHNESS";
}
