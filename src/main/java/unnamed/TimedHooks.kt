package unnamed

/** Library-internal progress/stop callbacks; FlagHolder forwards them to its target while enabled. */
interface TimedHooks {
  fun onProgress(source: HookSource, position: Long)

  fun onStopped()
}
