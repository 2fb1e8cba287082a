package unnamed

/** Library-internal start/receive callbacks; FlagHolder forwards them to its target while enabled. */
interface ForwardingHooks {
  fun onStarted()

  fun onReceived(source: HookSource)
}
