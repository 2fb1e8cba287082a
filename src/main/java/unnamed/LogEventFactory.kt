package unnamed

/** Makes the LogEvent describing a client (library-internal). */
interface LogEventFactory {
  fun createEvent(): LogEvent
}
