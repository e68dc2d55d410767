/*
 * Carries a game's URL, category codes, size and thumbnail; only gameUrl and autoCreate are
 * mutable.
 */
package com.app.activitylib.game

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class GameParamsBean(
    var gameUrl: String?,
    val subCategory: Int,
    val category: Int,
    val width: Int,
    val height: Int,
    val thumbnail: String?,
    var autoCreate: Boolean = false
)
