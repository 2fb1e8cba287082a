/*
 * Serializable reading that nests one AirQualityMain; main has no default.
 */
package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

@Serializable
data class AirQualityReading(
    val main: AirQualityMain
)
