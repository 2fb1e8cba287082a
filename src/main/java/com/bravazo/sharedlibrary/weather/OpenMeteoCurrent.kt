/*
 * Holds a current-weather snapshot decoded by kotlinx.serialization; property names are the JSON
 * keys, so any omitted key decodes to null.
 */
package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

@Serializable
data class OpenMeteoCurrent(
    val time: String? = null,
    val temperature_2m: Float? = null,
    val relative_humidity_2m: Float? = null,
    val apparent_temperature: Float? = null,
    val is_day: Int? = null,
    val weather_code: Int? = null,
    val wind_speed_10m: Float? = null
)
