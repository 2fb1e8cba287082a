/*
 * Holds current air-quality readings; any field missing from the decoded JSON stays null.
 */
package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

@Serializable
data class OpenMeteoAirQualityCurrent(
    val uv_index: Float? = null,
    val us_aqi: Float? = null,
    val european_aqi: Float? = null
)
