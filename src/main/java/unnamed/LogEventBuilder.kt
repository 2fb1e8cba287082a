package unnamed

/** Collects a LogEvent's client type and options; kind tells the event type. */
class LogEventBuilder(val kind: Byte) {
  var clientType: ClientType? = null
  var options: OptionsRecord? = null
}
