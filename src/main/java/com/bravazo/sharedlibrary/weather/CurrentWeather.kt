/*
 * Serializable weather snapshot whose equals and hashCode compare the weather array by content,
 * not reference.
 */
package com.bravazo.sharedlibrary.weather

import kotlinx.serialization.Serializable

@Serializable
data class CurrentWeather(val weather: Array<Weather>, val main: Main, val wind: Wind, val clouds: Clouds? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as CurrentWeather

        // A data class would compare arrays by reference, so contentEquals keeps two decoded
        // copies equal.
        if (!weather.contentEquals(other.weather)) return false
        if (main != other.main) return false
        if (wind != other.wind) return false
        if (clouds != other.clouds) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing uses array contents to match equals; null clouds contribute 0.
        var result = weather.contentHashCode()
        result = 31 * result + main.hashCode()
        result = 31 * result + wind.hashCode()
        result = 31 * result + (clouds?.hashCode() ?: 0)
        return result
    }
}
