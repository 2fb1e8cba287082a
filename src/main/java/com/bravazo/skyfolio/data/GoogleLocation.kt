/*
 * Pairs two Double values, lat and lng, in a class kotlinx.serialization can encode and decode.
 */
package com.bravazo.skyfolio.data

import kotlinx.serialization.Serializable

@Serializable
data class GoogleLocation(val lat: Double, val lng: Double)
