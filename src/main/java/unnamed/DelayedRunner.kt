package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that moves [target] to [value]: a [MotionHost] when [type] is 0, otherwise an
 * [AnimatedValue].
 */
class DelayedRunner(private val target: Any, private val value: Long, private val type: Byte) :
  suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    when (type.toInt()) {
      // Type 0 drives the host directly. Any other type animates the value using the default spec.
      0 -> (target as MotionHost).driver.drive(value)
      else -> (target as AnimatedValue).animateTo(PackedValue(value), MotionDefaults.spec)
    }
  }
}
