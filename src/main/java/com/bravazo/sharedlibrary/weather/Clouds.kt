/*
 * Serializable cloud data holding one required integer in the all field.
 */
package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

@Serializable
data class Clouds(val all: Int)
