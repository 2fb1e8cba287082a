package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

/**
 * The "main" block of a current-weather reading: temp and feels_like are required, humidity and
 * pressure may be absent.
 */
@Serializable
data class Main(
    val temp: Float,
    val feels_like: Float,
    val humidity: Int? = null,
    val pressure: Float? = null
)
