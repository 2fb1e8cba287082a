package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

/**
 * One condition of a current-weather reading: the condition id, its group, its text and its icon
 * code ("02d" and the like).
 */
@Serializable
data class Weather(
    val id: Int = 0,
    val main: String = "",
    val description: String = "",
    val icon: String = ""
)
