package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

/**
 * "current" is optional and stays null when the response leaves it out.
 */
@Serializable
data class OpenMeteoAirQuality(val current: OpenMeteoAirQualityCurrent? = null)
