/*
 * Serializable list of air quality readings; a missing list decodes as empty.
 */
package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

@Serializable
data class AirPollution(val list: List<AirQualityReading> = emptyList())
