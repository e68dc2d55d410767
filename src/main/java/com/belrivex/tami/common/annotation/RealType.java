package com.belrivex.tami.common.annotation;

/**
 * 叠加两个状态：是否全屏，以及状态栏的颜色
 *
 */
public enum RealType {
    /**
     * 全屏，状态栏背景白色，黑色文字
     */
    FULLSCREEN_WHITE,
    /**
     * 不全屏，状态栏背景白色，黑色文字
     */
    NO_FULLSCREEN_WHITE,
    /**
     * 全屏，状态栏背景黑色，白色文字
     */
    FULLSCREEN_DARK,
    /**
     * 不全屏，状态栏背景黑色，白色文字
     */
    NO_FULLSCREEN_DARK
}
