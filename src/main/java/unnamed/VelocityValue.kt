package unnamed

/** A fling velocity as a packed pair of floats: x in the high 32 bits, y in the low ones. */
class VelocityValue(val packed: Long) {
  companion object {
    fun x(packed: Long): Float = java.lang.Float.intBitsToFloat((packed ushr 32).toInt())

    fun y(packed: Long): Float = java.lang.Float.intBitsToFloat(packed.toInt())

    fun pack(x: Float, y: Float): Long =
      (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
        (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL)

    /** Component-wise a - b. */
    fun subtract(a: Long, b: Long): Long = pack(x(a) - x(b), y(a) - y(b))
  }
}
