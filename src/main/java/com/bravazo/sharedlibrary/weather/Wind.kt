package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

/**
 * Wind of a current-weather reading, in the units the request asked for.
 */
@Serializable
data class Wind(val speed: Float = 0f)
