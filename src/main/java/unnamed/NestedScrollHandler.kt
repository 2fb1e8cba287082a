package unnamed

/**
 * Library-internal nested-scroll connection: offsets and velocities are packed pairs of floats
 * (x in the high 32 bits, y in the low ones).
 */
interface NestedScrollHandler {
  fun preScroll(source: Int, available: Long): Long

  fun postScroll(source: Int, consumed: Long, available: Long): Long

  suspend fun preFling(available: Long): VelocityValue

  suspend fun postFling(consumed: Long, available: Long): VelocityValue
}
