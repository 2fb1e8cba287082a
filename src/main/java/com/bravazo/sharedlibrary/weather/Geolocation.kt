package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

/**
 * A place found by name or by coordinates. local_names maps a language code to the place's name
 * in that language; it and state may be absent.
 */
@Serializable
data class Geolocation(
    val name: String,
    val local_names: Map<String, String>? = null,
    val lat: Double,
    val lon: Double,
    val country: String,
    val state: String? = null
)
