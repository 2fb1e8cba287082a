/*
 * Wraps a single considerIp flag in a class kotlinx.serialization can encode and decode.
 */
package com.bravazo.skyfolio.data

import kotlinx.serialization.Serializable

@Serializable
data class GoogleParameters(val considerIp: Boolean)
