/*
 * Serializable holder for one air quality index, null when absent.
 */
package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

@Serializable
data class AirQualityMain(
    val aqi: Float? = null
)
