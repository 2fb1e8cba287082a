/*
 * Top-level response wrapping the current and daily sections; either stays null when absent.
 */
package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

@Serializable
data class OpenMeteoWeather(
    val current: OpenMeteoCurrent? = null,
    val daily: OpenMeteoDaily? = null
)
