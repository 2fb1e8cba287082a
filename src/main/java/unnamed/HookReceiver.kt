package unnamed

/** The target FlagHolder forwards ForwardingHooks and TimedHooks calls to. */
interface HookReceiver : ForwardingHooks, TimedHooks
