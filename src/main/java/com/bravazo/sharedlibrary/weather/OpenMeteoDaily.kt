/*
 * Holds daily forecast series as separate lists; an absent series decodes to an empty list, and
 * only non-time entries may be null.
 */
package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

@Serializable
data class OpenMeteoDaily(
    val time: List<String> = emptyList(),
    val weather_code: List<Int?> = emptyList(),
    val temperature_2m_max: List<Float?> = emptyList(),
    val temperature_2m_min: List<Float?> = emptyList(),
    val wind_speed_10m_max: List<Float?> = emptyList(),
)
