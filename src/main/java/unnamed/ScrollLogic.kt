package unnamed

/**
 * The scrollable FlagHolder's nested-scroll branch passes leftover scroll to (library-internal):
 * it converts packed offsets to a delta along its axis and back, and flings.
 */
interface ScrollLogic {
  val scrollState: ScrollDispatcher

  fun toDelta(offset: Long): Float

  fun toOffset(delta: Float): Long

  fun applyDirection(value: Float): Float

  suspend fun fling(available: Long): VelocityValue

  interface ScrollDispatcher {
    fun isScrolling(): Boolean

    /** Scrolls by delta and returns the part consumed. */
    fun dispatchDelta(delta: Float): Float
  }
}
